/*
 * Handles D-pad keys on a consent list row and uses the presenter's vendorsExpanded flag as shared
 * arm state. Vertical key releases arm the flag. A right-key release fires the callback only when
 * the flag is already armed; otherwise it arms the flag and returns false. One class serves two
 * row kinds, chosen by kind.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import io.didomi.sdk.Purpose;

public final class ConsentKeyListener implements View.OnKeyListener {
   public final ConsentPurposesPresenter model;
   public final ResultCallback callback;
   // A DataProcessing when kind is 0, otherwise a Purpose.
   public final Object subject;
   public final int kind;

   public ConsentKeyListener(ConsentPurposesPresenter model, ResultCallback callback, Object subject, int kind) {
      this.kind = kind;
      this.model = model;
      this.callback = callback;
      this.subject = subject;
   }

   // Key codes 19/20/21/22 are D-pad up/down/left/right; action 1 is key up.
   @Override
   public final boolean onKey(View v, int keyCode, KeyEvent event) {
      boolean expanded;
      ResultCallback callback;
      ConsentPurposesPresenter model;
      switch(this.kind) {
         case 0:
            model = this.model;
            callback = this.callback;
            DataProcessing dataProcessing = (DataProcessing)this.subject;
            // Either vertical release arms the flag, so a later right release acts at once.
            if (keyCode == 19 && event.getAction() == 1 || keyCode == 20 && event.getAction() == 1) {
               model.vendorsExpanded = true;
            }

            // No action is checked here, so both down and up events clear the flag and call
            // onStart. The next right release then only re-arms.
            if (keyCode == 21) {
               model.vendorsExpanded = false;
               if (callback != null) {
                  callback.onStart();
               }
            }

            // Example: after left, a right release finds false, sets the flag to true and returns
            // false. A second right release calls onSuccess with the item and returns true.
            if (keyCode == 22 && event.getAction() == 1) {
               expanded = model.vendorsExpanded;
               boolean handled = true;
               if (expanded) {
                  if (callback != null) {
                     callback.onSuccess(dataProcessing);
                  }
               } else {
                  model.vendorsExpanded = handled;
                  handled = false;
               }

               // Returning false leaves the event unconsumed, so the view's default key handling
               // still runs.
               return handled;
            }
            break;
         default:
            model = this.model;
            callback = this.callback;
            Purpose purpose = (Purpose)this.subject;
            if (keyCode == 19 && event.getAction() == 1 || keyCode == 20 && event.getAction() == 1) {
               model.vendorsExpanded = true;
            }

            // Unlike kind 0, left leaves the flag as it is, so a right release straight after it
            // still acts if the flag was armed.
            if (keyCode == 21 && callback != null) {
               callback.onStart();
            }

            if (keyCode == 22 && event.getAction() == 1) {
               expanded = model.vendorsExpanded;
               boolean handled = true;
               if (expanded) {
                  // The presenter's selection and toggles are updated before the callback runs.
                  model.setSelectedPurpose(purpose);
                  model.updateToggles(purpose);
                  if (callback != null) {
                     callback.onSuccess(purpose);
                  }
               } else {
                  model.vendorsExpanded = true;
                  handled = false;
               }

               return handled;
            }
      }

      // Any other key or action is left unconsumed.
      return false;
   }
}
