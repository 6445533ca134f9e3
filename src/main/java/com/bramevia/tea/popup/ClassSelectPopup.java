/*
 * Shows a list of classes in a popup. Tapping a row writes the class name into a given TextView,
 * reports the class id to a callback and closes the popup.
 */
package com.bramevia.tea.popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.adapter.ClassListAdapter;
import com.bramevia.tea.base.BasePopupWindow;
import com.bramevia.tea.models.ClassModel;

import java.util.List;

public class ClassSelectPopup extends BasePopupWindow {

    TextView selectedView;

    Context context;

    private List<ClassModel> classes;

    private ListView listView;

    PositionCallback listener;

    /**
     * This constructor sets no list, context or callback; only the other constructor wires up the
     * list.
     */
    public ClassSelectPopup(View contentView, int width, int height, int bw) {
        super(contentView, width, height, bw);
        this.setOutsideTouchable(false);
    }

    public ClassSelectPopup(Context context, View contentView, List<ClassModel> classes, int width, int height, TextView selectedView, PositionCallback listener) {
        super(contentView, width, height);

        this.context = context;
        this.classes = classes;
        this.selectedView = selectedView;
        this.listener = listener;

        initListView();

        this.setOutsideTouchable(false);
    }


    private void initListView() {
        listView = this.contentView.findViewById(R.id.lv_class_info);
        listView.setAdapter(new ClassListAdapter(context, classes));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter row id, not the position, is used as the index into classes.
                int tmpId = (int) id;
                // An id past the end of the list, or a missing target view, leaves the popup open
                // and does nothing.
                if (classes.size() > tmpId && selectedView != null) {
                    selectedView.setText(classes.get(tmpId).getName());
                    // The callback receives the class's own id, not its position in the list.
                    listener.setPostion(classes.get(tmpId).getId());
                    ClassSelectPopup.this.dismiss();
                }
            }
        });
    }

    /**
     * Receives the id of the chosen class.
     */
    public interface PositionCallback {
        void setPostion(int pos);
    }

}
