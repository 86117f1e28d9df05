/*
 * Builds a name field with OK and Cancel buttons in code. On OK it writes the name to
 * MyGroupsDataModel and returns the group. Renaming chooses the follow-group or ordinary call by
 * the group's id. Adding stores the group under a time-based id. Empty names and failed model
 * calls keep the screen open.
 */
package com.tencent.portfolio.mygroups;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

/**
 * Names a new group (bundle_prama_from 256) or renames the group passed as bundle_prama_data
 * (257), in MyGroupsDataModel. The result carries the group under bundle_prama_data, with the
 * result code the "from" value (MyGroupChooseActivity adds the new group on 256).
 */
public class MyGroupAddActivity extends TPBaseActivity {
    public static final int FROM_ADD = 256;
    public static final int FROM_RENAME = 257;

    private int from;
    private PortfolioGroupData groupData;
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupData = (PortfolioGroupData) extras.getSerializable("bundle_prama_data");
        }
        // With no extras the screen adds. With extras but no from value, a passed group means
        // rename. A from of 257 with no group still adds, since save() checks both.
        from = extras != null ? extras.getInt("bundle_prama_from", groupData != null ? FROM_RENAME : FROM_ADD) : FROM_ADD;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameEdit = new EditText(this);
        nameEdit.setSingleLine(true);
        if (from == FROM_RENAME && groupData != null) {
            nameEdit.setText(groupData.mGroupName);
        }
        root.addView(nameEdit);
        Button okButton = new Button(this);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(okButton);
        Button cancelButton = new Button(this);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(MyGroupAddActivity.this);
            }
        });
        root.addView(cancelButton);
        setContentView(root);
    }

    final void save() {
        // Trimmed, so a name of only spaces counts as empty and the tap does nothing.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        PortfolioGroupData result;
        if (from == FROM_RENAME && groupData != null) {
            boolean renamed = MyGroupsDataModel.INSTANCE.isFollowGroup(groupData.mGroupID)
                    ? MyGroupsDataModel.INSTANCE.renameFollowGroup(groupData.mGroupID, name)
                    : MyGroupsDataModel.INSTANCE.renameGroup(groupData.mGroupID, name);
            if (!renamed) {
                Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Set only after the model accepted the name, so a failure leaves groupData unchanged.
            groupData.mGroupName = name;
            result = groupData;
        } else {
            // a temporary local id, as the groups logic gives a new group until the server's answer
            String groupId = String.valueOf(System.currentTimeMillis());
            if (!MyGroupsDataModel.INSTANCE.addGroup(groupId, name, "")) {
                Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Returns the model's copy of the new group, not a locally built object.
            result = MyGroupsDataModel.INSTANCE.getGroupCloneData(groupId);
        }
        Intent data = new Intent();
        // The cast requires the group type to be Parcelable; onCreate reads the same key as
        // Serializable.
        data.putExtra("bundle_prama_data", (Parcelable) result);
        // The result code is 256 or 257, not RESULT_OK. Cancel sets no result.
        setResult(from, data);
        TPActivityHelper.closeActivity(this);
    }
}
