/*
 * Builds today's date as an ordinal day followed by the month name and year, with the suffix
 * raised and shrunk, plus the weekday name, and writes them into the two TextViews given at
 * construction. The constructor only stores the views and the name tables. Each setDateAndDay call
 * reads the current Calendar afresh, so calling it again refreshes both views.
 */
package thunder.battery.charger.supercharging;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import java.util.Calendar;

public class SetDateAndDaySetter {

    /**
     * Zero-based name tables: months lines up with Calendar.MONTH, which counts January as 0.
     */
    private  String[] days,months;
    private TextView tvDate,tvDay;
    public SetDateAndDaySetter(Context context,TextView tvDate,TextView tvDay) {
        // day of the week is from 1 to 7 where Sunday is 1 and Saturday is 7
        days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday",
        "Thursday", "Friday", "Saturday"};
        months =new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September",
                "October", "November", "December"};

        this.tvDate =tvDate;
        this.tvDay= tvDay;
    }

    public void setDateAndDay() {
        // If either view was passed as null, nothing is written.
        if (tvDay != null && tvDate != null) {
            SpannableStringBuilder day;
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int monthIndex = calendar.get(Calendar.MONTH);
            int dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
            // the ordinal suffix is rendered as a smaller superscript
            int superStart = 1;
            int superEnd = 3;
            // Only 1, 21 and 31 take st, 2 and 22 take nd, and 3 and 23 take rd, so 11, 12 and 13
            // fall through to th.
            if (dayIndex == 1 || dayIndex == 21 || dayIndex == 31) day = new SpannableStringBuilder(dayIndex + "st, " + months[monthIndex] + " " + year);
            else if (dayIndex == 2 || dayIndex == 22) day = new SpannableStringBuilder(dayIndex + "nd, " + months[monthIndex] + " " + year);
            else if (dayIndex == 3 || dayIndex == 23) day = new SpannableStringBuilder(dayIndex + "rd, " + months[monthIndex] + " " + year);
            else day = new SpannableStringBuilder(dayIndex + "th, " + months[monthIndex] + " " + year);
            // A two-digit day moves the two-letter suffix one place right: for 22 the text starts
            // 22nd, so the span covers indices 2 to 4, the letters nd.
            if (dayIndex > 9) {
                superStart = 2;
                superEnd = 4;
            }
            day.setSpan(new SuperscriptSpan(), superStart, superEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            day.setSpan(new RelativeSizeSpan(0.75f), superStart, superEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // day of the week is from 1 to 7 where Sunday is 1 and Saturday is 7
            String dayName = days[calendar.get(Calendar.DAY_OF_WEEK) - 1];

            tvDate.setText(day);
            tvDay.setText(dayName);
        }

    }
}
