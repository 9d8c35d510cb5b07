/*
 * Value for a purchase: package name, token and an ArrayList of SKU strings.
 */
package se.synenia.domain.model

import java.util.ArrayList

data class Purchase(val packageName: String, val purchaseToken: String, val skus: ArrayList<String>)
