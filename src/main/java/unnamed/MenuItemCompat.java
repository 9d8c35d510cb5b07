/*
 * Static helpers that forward each call straight to the matching MenuItem method with the same
 * arguments and return its result unchanged. They add no platform version check, so they need a
 * platform level where MenuItem declares these methods.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public final class MenuItemCompat {
   /**
    * Modifier values are KeyEvent meta-state flags, the same form the shortcut setters take.
    */
   public static int getAlphabeticModifiers(MenuItem item) {
      return item.getAlphabeticModifiers();
   }

   public static CharSequence getContentDescription(MenuItem item) {
      return item.getContentDescription();
   }

   public static ColorStateList getIconTintList(MenuItem item) {
      return item.getIconTintList();
   }

   public static PorterDuff.Mode getIconTintMode(MenuItem item) {
      return item.getIconTintMode();
   }

   public static int getNumericModifiers(MenuItem item) {
      return item.getNumericModifiers();
   }

   public static CharSequence getTooltipText(MenuItem item) {
      return item.getTooltipText();
   }

   /**
    * The setters return whatever MenuItem returns, which is the item itself, so calls can be
    * chained.
    */
   public static MenuItem setAlphabeticShortcut(MenuItem item, char alphaChar, int alphaModifiers) {
      return item.setAlphabeticShortcut(alphaChar, alphaModifiers);
   }

   public static MenuItem setContentDescription(MenuItem item, CharSequence contentDescription) {
      return item.setContentDescription(contentDescription);
   }

   public static MenuItem setIconTintList(MenuItem item, ColorStateList tint) {
      return item.setIconTintList(tint);
   }

   public static MenuItem setIconTintMode(MenuItem item, PorterDuff.Mode tintMode) {
      return item.setIconTintMode(tintMode);
   }

   public static MenuItem setNumericShortcut(MenuItem item, char numericChar, int numericModifiers) {
      return item.setNumericShortcut(numericChar, numericModifiers);
   }

   /**
    * Arguments go numeric char first, then alphabetic char, then their modifiers in that same
    * order.
    */
   public static MenuItem setShortcut(MenuItem item, char numericChar, char alphaChar, int numericModifiers, int alphaModifiers) {
      return item.setShortcut(numericChar, alphaChar, numericModifiers, alphaModifiers);
   }

   public static MenuItem setTooltipText(MenuItem item, CharSequence tooltipText) {
      return item.setTooltipText(tooltipText);
   }
}
