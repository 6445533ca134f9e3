package com.bramevia.tea.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.CourseContent;

/**
 * One editable course row: the subject, and its start and end time, which open the caller's time
 * picker when tapped. A given course fills the row; null leaves it empty.
 */
public class AddCourseView extends LinearLayout {

    public AddCourseView(Context context, View.OnClickListener timeClickListener, CourseContent course) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_add_course, this, true);
        EditText nameText = (EditText) findViewById(R.id.et_course_name);
        TextView startText = (TextView) findViewById(R.id.et_start_time);
        TextView endText = (TextView) findViewById(R.id.et_end_time);
        startText.setOnClickListener(timeClickListener);
        endText.setOnClickListener(timeClickListener);
        if (course != null) {
            nameText.setText(course.getSubject());
            startText.setText(course.getSubject_time_begin());
            endText.setText(course.getSubject_time_end());
        }
    }
}
