/*
 * Gives every day cell of a MaterialCalendarView the calendar_selector drawable as its selection
 * background. The drawable is loaded once in the constructor and reused for each day.
 */
package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.teldeto.enterprisep.R;

import java.util.Calendar;

public class CalendarSelectorDecorator implements DayViewDecorator {
    private final Drawable drawable;
    private final Calendar calendar = Calendar.getInstance();

    public CalendarSelectorDecorator(Activity context) {
        drawable = context.getResources().getDrawable(R.drawable.calendar_selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true applies the decoration to all days, not to a chosen subset.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
