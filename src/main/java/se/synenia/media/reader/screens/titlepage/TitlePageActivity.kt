/*
 * Shows a title page fragment and serves as that fragment's host for billing and sign-in. It reads
 * the title id from its intent and adds the fragment only on a fresh start. It creates a
 * BillingManager in onCreate, forwards SKU queries and purchase flows to it, and destroys it in
 * onDestroy. Sign-in screens are started for a result, and each result is routed to whatever
 * authority AuthorityFactory currently holds.
 */
package se.synenia.media.reader.screens.titlepage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsResponseListener
import se.synenia.domain.model.AppConfig
import se.synenia.domain.model.IssueIdentifier
import se.synenia.media.reader.activity.BaseFragmentActivity
import se.synenia.media.reader.activity.PersistentData
import se.synenia.media.reader.databinding.ActivityTitlePageBinding
import se.synenia.media.reader.dialog.AuthorizationHostActivity
import se.synenia.media.reader.net.authorization.AuthorityBase
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.utils.billing.BillingManager
import se.synenia.media.reader.utils.billing.BillingUpdatesListener

/**
 * Hosts the page of one title, whose id the titles overview and favourites send as ARG_TITLE_PAGE; it owns the
 * billing client the page and its purchase dialogs use.
 */
class TitlePageActivity : BaseFragmentActivity(), TitlePageFragment.TitlePageFragmentHostActivity,
    AuthorizationHostActivity, BillingUpdatesListener {

    /**
     * Assigned in onCreate, so reading this lateinit property before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var billingManager: BillingManager
    override var issueIdentifierToOpen: IssueIdentifier? = null
    private val persistentData = PersistentData.newInstance()
    private var dialogIsOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTitlePageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Created on every onCreate, recreation included, with this activity as both context and
        // update listener.
        billingManager = BillingManager(this, this)
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second one.
        if (savedInstanceState == null) {
            // The fragment takes the id under its own argument name
            val titleId = intent.getIntExtra(ARG_TITLE_PAGE, 0)
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, TitlePageFragment.newInstance(titleId))
                .commit()
        }
    }

    override fun onDestroy() {
        // Destroys the instance made in onCreate, once per activity lifetime.
        billingManager.destroy()
        super.onDestroy()
    }

    override fun appConfig(): AppConfig = persistentData.appConfig

    override fun setDialogIsOpen(open: Boolean) {
        dialogIsOpen = open
    }

    override fun querySkuDetails(skuType: String, skuList: List<String>, callback: SkuDetailsResponseListener) {
        billingManager.querySkuDetailsAsync(skuType, skuList, callback)
    }

    override fun initiatePurchaseFlow(sku: String, token: String) {
        billingManager.initiatePurchaseFlow(sku, token)
    }

    /**
     * The authority's activity answers in onActivityResult, which hands the result back to the authority.
     */
    override fun startAuthorityActivity(authority: AuthorityBase?, intentClass: Class<out Activity>?, requestCodeLogin: Int, state: Bundle?) {
        // Without an activity class there is nothing to start, and no result will arrive.
        if (intentClass == null) {
            return
        }
        val intent = Intent(this, intentClass)
        if (state != null) {
            // The authority's state travels to the started activity as intent extras.
            intent.putExtras(state)
        }
        startActivityForResult(intent, requestCodeLogin)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, goes to the current authority; when
        // AuthorityFactory has none, the result is dropped.
        AuthorityFactory.getAuthority()?.onResult(requestCode, resultCode, data)
    }

    override fun onBillingClientSetupFinished() {}

    override fun onPurchasesUpdated(purchase: Purchase) {}

    override fun onConsumeFinished(token: String, result: Int) {}

    override fun onSubscriptionPurchased() {}

    companion object {
        const val ARG_TITLE_PAGE = "ARG_TITLE_PAGE"
    }
}
