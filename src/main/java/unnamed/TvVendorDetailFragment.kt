/*
 * Shows a vendor's details as a full-screen, non-cancelable TV dialog with a focusable
 * RecyclerView. The model is injected in onAttach, and its position is reset in onCreate. The
 * position is then updated as items gain focus and used later to restore focus to the same item.
 * Sub-screens are pushed with addFragment into the secondary container on the back stack. The list
 * and its adapter exist only between onViewCreated and onDestroyView.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Didomi
import io.didomi.sdk.R
import io.didomi.sdk.adapters.CenterLayoutManager
import javax.inject.Inject

class TvVendorDetailFragment : BaseDialogFragment(), VendorDetailListener {

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    /**
     * This is null outside the view lifecycle, so every use of it checks first.
     */
    var recyclerView: RecyclerView? = null

    @Inject
    lateinit var model: TvVendorModel

    @Inject
    lateinit var disclosuresModel: DisclosureModel

    /**
     * This observer is detached from model.detailState in onDestroyView.
     */
    var observer = DetailObserver(this, 0)

    val itemClickListener = object : FocusListener {
        // Positions outside the adapter's range, or arriving when there is no adapter, are
        // ignored. For example, position 5 in a 5-item list is dropped.
        override fun onItemFocused(view: View, position: Int) {
            val fragment = this@TvVendorDetailFragment
            val recyclerView = fragment.recyclerView
            if (recyclerView != null) {
                val adapter = recyclerView.adapter
                val itemCount: Int? = if (adapter == null) {
                    null
                } else {
                    adapter.itemCount
                }
                if (itemCount != null && position in 0 until itemCount) {
                    fragment.model.selectedItemPosition = position
                    fragment.requireActivity().runOnUiThread(RecyclerFocusRunnable(recyclerView, position, 0))
                }
            }
        }
    }

    val stateListener = ConsentFragmentListener(this)

    override fun focusSelectedItem() {
        val view: View? = recyclerView
        if (view != null) {
            val position = model.selectedItemPosition
            // Position 0 just focuses the list as a whole, while a later position moves focus back
            // to that item.
            if (position > 0) {
                requireActivity().runOnUiThread(RecyclerFocusRunnable(view, position, 1))
            } else {
                view.requestFocus()
            }
        }
    }

    fun addFragment(fragment: Fragment, tag: String) {
        val supportFragmentManager = requireActivity().supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        // The arguments are, in order, the enter, exit, pop-enter and pop-exit animations, so
        // going back reverses the slide.
        transaction.setCustomAnimations(
            R.anim.didomi_enter_from_right,
            R.anim.didomi_fade_out,
            R.anim.didomi_fade_in,
            R.anim.didomi_exit_to_right_alpha
        )
        transaction.replace(R.id.view_secondary_container, fragment, tag)
        // The back stack entry uses the same tag, so pressing back removes the fragment with the
        // pop animations.
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    override fun onAttach(context: Context) {
        val component = Didomi.getInstance().component as DidomiComponent
        model = component.tvVendorModelProvider.get()
        disclosuresModel = component.storageRepositoryProvider.get()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The position resets on every create, including when the fragment is restored from
        // savedInstanceState.
        model.selectedItemPosition = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Neither the back key nor a touch outside dismisses this dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window: Window? = dialog.window
        if (window != null) {
            // A color of 0 is fully transparent, and the inset is zero, so only the inflated
            // layout's own background shows.
            val colorDrawable = ColorDrawable(0)
            window.setBackgroundDrawable(InsetDrawable(colorDrawable, 0, 0, 0, 0))
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.didomi_fragment_tv_vendor_detail, container, false)
    }

    override fun onDestroyView() {
        model.detailState.removeObserver(observer)
        val recyclerView = recyclerView
        if (recyclerView != null) {
            // Clearing the adapter and the field removes the fragment's references to the
            // destroyed view hierarchy.
            recyclerView.adapter = null
        }
        this.recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.vendor_detail_recycler_view)
        this.recyclerView = recyclerView
        if (recyclerView != null) {
            recyclerView.adapter = VendorListAdapter(model, disclosuresModel, itemClickListener, stateListener)
            // Item changes are applied without animation, and the list's size is treated as
            // independent of its contents.
            recyclerView.itemAnimator = null
            val context = recyclerView.context
            recyclerView.layoutManager = CenterLayoutManager(context)
            recyclerView.setHasFixedSize(true)
        }
    }

    override fun getTheme(): Int {
        return R.style.Didomi_Theme_TVDialog
    }

    /** The host of the detail list: this screen, as its key listeners read it. */
    class ConsentFragmentListener(@JvmField val `this$0`: TvVendorDetailFragment) : DialogHost
}
