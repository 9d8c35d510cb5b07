/*
 * Builds a date picker bottom sheet from a Bundle filled by Builder: dates are stored as ISO
 * strings from LocalDate.toString and parsed back in onCreateView, the title as a string resource
 * id. onCreateView applies the title, the two bounds and the preselected date, then wires the save
 * and clear buttons. Both buttons call their listener only if one is set, then dismiss the sheet.
 */
package se.synenia.media.reader.screens.archive.datepickerdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import org.joda.time.LocalDate;

import se.synenia.media.reader.databinding.FragmentDatePickerDialogBinding;
import se.synenia.media.reader.fragment.RxBottomSheetDialogFragment;

/**
 * Bottom sheet with a date picker bounded by a start and an end date; "save" hands the picked date
 * to the date pick listener, "clear" calls the clear listener. The bounds live in the arguments,
 * so a recreated dialog keeps them; the listeners are set again by the caller.
 */
public class DatePickerBottomDialog extends RxBottomSheetDialogFragment {

    /**
     * Argument keys that Builder writes and onCreateView reads; an absent key leaves the picker's
     * own default for that setting.
     */
    private static final String ARG_SELECTED = "selected";
    private static final String ARG_START = "start";
    private static final String ARG_END = "end";
    private static final String ARG_TITLE = "title";

    public interface DatePickListener {
        void onDatePicked(LocalDate date);
    }

    public interface ClearListener {
        void onClear();
    }

    private DatePickListener datePickListener;
    private ClearListener clearListener;

    public void setDatePickListener(DatePickListener listener) {
        this.datePickListener = listener;
    }

    public void setClearListener(ClearListener listener) {
        this.clearListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDatePickerDialogBinding binding = FragmentDatePickerDialogBinding.inflate(inflater, container, false);
        // requireArguments throws IllegalStateException if the dialog was made without Builder or
        // setArguments.
        Bundle args = requireArguments();

        if (args.containsKey(ARG_TITLE)) {
            binding.titleText.setText(args.getInt(ARG_TITLE));
        }
        if (args.containsKey(ARG_START)) {
            // Each bound becomes midnight of its day in the default time zone, in epoch
            // milliseconds as DatePicker.setMinDate and setMaxDate expect.
            binding.datePicker.setMinDate(LocalDate.parse(args.getString(ARG_START)).toDateTimeAtStartOfDay().getMillis());
        }
        if (args.containsKey(ARG_END)) {
            binding.datePicker.setMaxDate(LocalDate.parse(args.getString(ARG_END)).toDateTimeAtStartOfDay().getMillis());
        }
        if (args.containsKey(ARG_SELECTED)) {
            LocalDate selected = LocalDate.parse(args.getString(ARG_SELECTED));
            // Joda months run 1 to 12 and DatePicker months 0 to 11, so Joda month 3 becomes
            // picker month 2.
            binding.datePicker.updateDate(selected.getYear(), selected.getMonthOfYear() - 1, selected.getDayOfMonth());
        }

        binding.saveButton.setOnClickListener(v -> {
            if (datePickListener != null) {
                // One is added back on save, so picker month 11 gives Joda month 12.
                datePickListener.onDatePicked(new LocalDate(binding.datePicker.getYear(),
                        binding.datePicker.getMonth() + 1, binding.datePicker.getDayOfMonth()));
            }
            // dismiss runs whether or not a listener is set, so the sheet always closes.
            dismiss();
        });
        binding.clearButton.setOnClickListener(v -> {
            if (clearListener != null) {
                clearListener.onClear();
            }
            dismiss();
        });
        return binding.getRoot();
    }

    public static class Builder {
        /**
         * Each setter stores one key and returns the Builder for chaining; keys left unset are
         * simply absent.
         */
        private final Bundle args = new Bundle();

        public Builder setSelectedDate(LocalDate date) {
            // LocalDate.toString gives the ISO yyyy-MM-dd form that LocalDate.parse reads back in
            // onCreateView.
            args.putString(ARG_SELECTED, date.toString());
            return this;
        }

        public Builder setStart(LocalDate date) {
            args.putString(ARG_START, date.toString());
            return this;
        }

        public Builder setEnd(LocalDate date) {
            args.putString(ARG_END, date.toString());
            return this;
        }

        public Builder setTitleText(@StringRes int title) {
            // Stored as a resource id and passed to setText(int), which resolves it.
            args.putInt(ARG_TITLE, title);
            return this;
        }

        public DatePickerBottomDialog build() {
            DatePickerBottomDialog dialog = new DatePickerBottomDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
