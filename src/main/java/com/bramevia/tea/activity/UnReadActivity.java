package com.bramevia.tea.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.models.New;
import com.bramevia.tea.models.ParConcat;
import com.bramevia.tea.models.UnRead;
import com.bramevia.tea.utils.ImageLoaderUtils;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Who has not read a class notice: the students that came with the notice ("new" extra, its stus
 * list), each opening to its parents. A parent opens PerConcatActivity to call or text them.
 */
public class UnReadActivity extends BaseTitleActivity {

    private ExpandableListView lvUnRead;
    private TextView tvEmpty;

    @Override
    public int getContentView() {
        return R.layout.activity_un_read;
    }

    @Override
    public void initViewById() {
        lvUnRead = (ExpandableListView) findViewById(R.id.elv_un_read);
        tvEmpty = (TextView) findViewById(R.id.tv_un_read_empty);
    }

    @Override
    public void initValue() {
        // In homework mode DetailActivity sends a null "new", and the list stays empty.
        New news = getIntent().getParcelableExtra("new");
        ArrayList<UnRead> students = news == null ? null : news.getStus();
        if (students == null) {
            students = new ArrayList<UnRead>();
        }
        final UnReadAdapter adapter = new UnReadAdapter(students);
        lvUnRead.setAdapter(adapter);
        lvUnRead.setEmptyView(tvEmpty);
        lvUnRead.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(UnReadActivity.this, PerConcatActivity.class);
                intent.putExtra("unRead", adapter.getChild(groupPosition, childPosition));
                startActivity(intent);
                return true;
            }
        });
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText(getString(R.string.un_read));
        spinnerView.setVisibility(View.GONE);
    }

    /**
     * Groups are the students, children their parents. Both use the same row: avatar, name and a
     * second line (the number of parents, or a parent's relationship and phone number).
     */
    private class UnReadAdapter extends BaseExpandableListAdapter {
        private final ArrayList<UnRead> students;

        UnReadAdapter(ArrayList<UnRead> students) {
            this.students = students;
        }

        private ArrayList<ParConcat> parentsOf(int groupPosition) {
            ArrayList<ParConcat> parents = students.get(groupPosition).getParConcats();
            return parents == null ? new ArrayList<ParConcat>() : parents;
        }

        @Override
        public int getGroupCount() {
            return students.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return parentsOf(groupPosition).size();
        }

        @Override
        public UnRead getGroup(int groupPosition) {
            return students.get(groupPosition);
        }

        @Override
        public ParConcat getChild(int groupPosition, int childPosition) {
            return parentsOf(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            UnRead student = getGroup(groupPosition);
            return bindRow(convertView, parent, 12, student.getAvatar_path(), student.getName(),
                    "家长 " + getChildrenCount(groupPosition) + " 位");
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ParConcat contact = getChild(groupPosition, childPosition);
            return bindRow(convertView, parent, 60, contact.getAvatar_path(), contact.getName(),
                    contact.getRelationship() + "  " + contact.getPhone_num());
        }

        /**
         * The left padding marks the level: students near the edge, their parents indented.
         */
        private View bindRow(View convertView, ViewGroup parent, int paddingLeftDp, String avatar, String name, String info) {
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_un_read, parent, false);
            }
            int paddingLeft = (int) (paddingLeftDp * row.getResources().getDisplayMetrics().density);
            row.setPadding(paddingLeft, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
            ((TextView) row.findViewById(R.id.tv_un_read_name)).setText(name);
            ((TextView) row.findViewById(R.id.tv_un_read_info)).setText(info);
            ImageLoader.getInstance().displayImage(avatar, (CircleImageView) row.findViewById(R.id.civ_un_read_head),
                    ImageLoaderUtils.getGrayImageOption());
            return row;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
