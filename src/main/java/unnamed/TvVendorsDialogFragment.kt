/*
 * Shows a non-cancelable TV dialog of vendors, backed by a model and a UI provider taken from the
 * SDK component in onAttach. onCreateView builds the list and sets the all-vendors toggle.
 * onViewCreated then watches the model's selected-vendor consent and legitimate-interest data and
 * reloads the list on any change. The inner listener turns adapter events into model updates, row
 * refreshes or a pushed detail fragment. While resumed, the dialog closes itself when the
 * provider's visibility flow emits false.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Didomi
import io.didomi.sdk.Vendor
import io.didomi.sdk.adapters.CenterLayoutManager
import io.didomi.sdk.view.mobile.DidomiToggle
import javax.inject.Inject
import kotlinx.coroutines.Job

/**
 * TV dialog listing the vendors, with a toggle for all vendors and one toggle per vendor.
 */
internal class TvVendorsDialogFragment : BaseDialogFragment(), VendorDetailListener {

    @Inject
    lateinit var uiProvider: UiProvider

    /**
     * Set only when the hosting activity implements VendorsFragmentCallback, so every call through
     * it is skipped otherwise.
     */
    private var callback: VendorsFragmentCallback? = null
    private lateinit var adapter: VendorsAdapter
    private var uiSubscription: Job? = null
    private lateinit var vendorsRecyclerView: RecyclerView
    override fun getTheme() = R.style.Didomi_Theme_TVDialog

    @Inject
    lateinit var model: TvVendorModel

    private val itemListener = VendorItemListener()

    /**
     * Both injected fields are filled before super.onAttach, so the model exists before any view
     * callback reads it. The cast throws ClassCastException if the SDK component is not a
     * DidomiComponent.
     */
    override fun onAttach(context: Context) {
        (Didomi.getInstance().component as DidomiComponent).apply {
            model = tvVendorModelProvider.get()
            this@TvVendorsDialogFragment.uiProvider = uiProvider.get()
        }
        super.onAttach(context)
        callback = (activity as? VendorsFragmentCallback)
    }

    /**
     * Back presses and outside touches are ignored, so dismiss() is the way to close the dialog
     * and notify the callback. The transparent inset background leaves the drawing to the layout.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).also {
        it.setCancelable(false)
        it.setCanceledOnTouchOutside(false)
        it?.window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.didomi_fragment_tv_vendors, container, false).also { view ->
            adapter = VendorsAdapter(model).apply {
                listener = itemListener
            }

            model.selectedVendors.value = null
            vendorsRecyclerView = view.findViewById<RecyclerView>(R.id.vendors_recycler_view).also {
                it.setHasFixedSize(true)
                it.layoutManager = CenterLayoutManager(view.context)
                it.adapter = adapter
                // The predicate is checked per position against the adapter's current view types,
                // so header positions follow later reloads.
                val decorator = SectionHeaderDecoration(it) { position ->
                    adapter.getItemViewType(position) == -3
                }
                it.addItemDecoration(decorator)
                // Without an item animator, the full reloads and range updates below redraw rows
                // with no change animation.
                it.itemAnimator = null
            }
            adapter.apply {
                vendors = adapter.model.allVendors
                notifyDataSetChanged()
            }
            // Sets the all-vendors toggle from model.isAllConsentGranted before the view is
            // returned.
            refreshToggleState()
        }
    }

    override fun onDestroyView() {
        with(model) {
            selectedVendorConsent.removeObservers(viewLifecycleOwner)
            selectedVendorLegInt.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
    }

    override fun dismiss() {
        callback?.onVendorsDismiss()
        super.dismiss()
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onPause() {
        uiSubscription?.cancel()
        super.onPause()
    }

    /**
     * Collection starts on each resume and is cancelled in onPause, so visibility is only watched
     * while the dialog is resumed. A false value goes through dismiss(), which also fires
     * onVendorsDismiss.
     */
    override fun onResume() {
        super.onResume()
        uiSubscription = collectWhenStarted(uiProvider.visibilityFlow()) {
            if (!it) {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(model) {
            selectedVendorConsent.observe(viewLifecycleOwner) {
                refreshAll()
            }
            selectedVendorLegInt.observe(viewLifecycleOwner) {
                refreshAll()
            }
        }
    }

    /**
     * Marks the adapter as loading and reloads every vendor. The toggle refresh is posted with
     * runOnUiThread, which runs at once when already on the UI thread.
     */
    override fun refreshAll() {
        adapter.apply {
            isLoading = true
            vendors = adapter.model.allVendors
            notifyDataSetChanged()
        }

        requireActivity().runOnUiThread { refreshToggleState() }
    }

    private fun refreshToggleState() {
        adapter.setAllToggled(model.isAllConsentGranted)
    }

    private inner class VendorItemListener : ResultCallback<Any> {
        override fun onStart() {
            callback?.onVendorsStart()
        }

        /**
         * A non-Vendor item throws ClassCastException. The detail fragment is added, not replaced,
         * in the activity's secondary container, and the back stack entry lets a back press remove
         * it.
         */
        override fun onSuccess(item: Any) {
            val vendor = item as Vendor
            adapter.isLoading = false
            requireActivity().supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.didomi_enter_from_right,
                    R.anim.didomi_fade_out,
                    R.anim.didomi_fade_in,
                    R.anim.didomi_exit_to_right
                )
                add(
                    R.id.view_secondary_container,
                    TvVendorDetailFragment()
                )
                addToBackStack("TVVendorDetailFragment")
                commit()
            }
        }

        /**
         * Applies one state to every vendor in the model, then refreshes only the vendor rows. For
         * example, if the first VendorItem is at index 2 and there are 10 of them, rows 2 to 11
         * are redrawn. first() throws NoSuchElementException when the list holds no VendorItem.
         */
        override fun onProgress(enabled: Boolean) {
            model.run {
                val toggleState = if (enabled) DidomiToggle.State.ENABLED else DidomiToggle.State.DISABLED
                resetVendorStates(toggleState)
                setAllVendorsConsent(toggleState)
            }.also {
                adapter.apply {
                    setAllToggled(enabled)
                    notifyItemRangeChanged(
                        items.indexOf(items.filterIsInstance<VendorItem>().first()),
                        items.filterIsInstance<VendorItem>().size
                    )
                }
            }
        }

        /**
         * Stores the single vendor's new state, redraws only that vendor's row, then recomputes
         * the all-vendors toggle from the model.
         */
        override fun onComplete(item: Any, enabled: Boolean) {
            with(item as Vendor) {
                with(model) {
                    setVendorState(item, if (enabled) DidomiToggle.State.ENABLED else DidomiToggle.State.DISABLED)
                }.also {
                    adapter.updateVendor(item)
                    refreshToggleState()
                }
            }
        }
    }

    companion object {
        private const val defaultFlag = 0
    }
}
