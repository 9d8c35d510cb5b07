/*
 * Serves many screens with one click-listener class: the integer type picks which action runs and
 * what class target is cast to. Codes 0 through 15 each map to one target class, and every other
 * value falls through to TitlePageFragment's back action.
 */
package unnamed

import android.view.View

import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.view.ctv.DidomiTVSwitch

import se.synenia.media.reader.dialog.ReaderSettingsDialog
import se.synenia.media.reader.screens.archive.ArchiveFragment
import se.synenia.media.reader.screens.archive.adapter.viewholder.BigTitleViewHolder
import se.synenia.media.reader.screens.archive.datepickerdialog.DatePickerBottomDialog
import se.synenia.media.reader.screens.instructions.InstructionsFragment
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewActivity
import se.synenia.media.reader.screens.titlepage.TitlePageFragment

class DispatchingClickListener(
		val target: Any,
		val type: Int
) : View.OnClickListener {
	/**
	 * The caller must pair each type with a target of the matching class, or the cast throws
	 * ClassCastException at click time.
	 */
	override fun onClick(view: View) {
		when (type) {
			0 -> {
				val dialog = target as DidomiDialog
				// The close callback runs before dismiss, while the dialog is still showing.
				dialog.onCloseClicked()
				dialog.dismiss()
			}
			1 -> {
				val host = target as DidomiHost
				host.showAdditionalInfo()
			}
			2 -> {
				val fragment = target as ConsentFragment
				fragment.callback.onButtonClicked()
			}
			3 -> {
				val fragment = target as UserInfoFragment
				fragment.dismiss()
			}
			4 -> {
				val noticeView = target as ConsentNoticeView
				noticeView.listener.onViewClicked()
			}
			5 -> {
				val fragment = target as TvFragment
				fragment.dismiss()
			}
			6 -> {
				val fragment = target as TvDialogFragment
				fragment.handleClick()
			}
			7 -> {
				val tvSwitch = target as DidomiTVSwitch
				tvSwitch.toggle()
			}
			8 -> {
				val fragment = target as PreferencesFragment
				fragment.model.onPreferencesClicked()
				// The presenter is told about the click first; if the SDK is not ready, the
				// exception is only printed, so the click does not crash the app.
				try {
					Didomi.getInstance().showPreferences(fragment.activity)
				} catch (e: DidomiNotReadyException) {
					e.printStackTrace()
				}
			}
			9 -> {
				val fragment = target as MobilePurposesFragment
				fragment.model.onActionClicked()
			}
			10 -> ReaderSettingsDialog.showThemeTab(target as ReaderSettingsDialog, view)
			11 -> ArchiveFragment.onConnectionErrorMyContentClicked(target as ArchiveFragment, view)
			12 -> BigTitleViewHolder.onIconClick(target as BigTitleViewHolder.IconData, view)
			13 -> DatePickerBottomDialog.onDatePickerClicked(target as DatePickerBottomDialog, view)
			14 -> InstructionsFragment.onNextInstructionClick(target as InstructionsFragment, view)
			15 -> ReplicaOverviewActivity.onNextBookmarkClicked(target as ReplicaOverviewActivity, view)
			else -> TitlePageFragment.onBackButtonClicked(target as TitlePageFragment, view)
		}
	}
}
