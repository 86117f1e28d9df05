/*
 * Shows a debug screen that prefills an edit field with a sample JSON payload holding taskinfo,
 * destination and actionId keys. Tapping the jump view starts TaskManagerJumpActivity with the
 * field's current text as the "param_page_info" extra. The result and new-intent hooks report to
 * MethodMonitor and then defer to the base activity.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.awardtask.TaskManagerJumpActivity;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class TaskJumpDevivity extends TPBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_test_activity_layout);
        // Final so the click listener can read it. It reads the text at click time, so the user's
        // edits, not the prefilled sample, are what get sent.
        final EditText editText = (EditText) findViewById(R.id.param);
        // Only a starting value. The user can rewrite it before jumping.
        editText.setText("{\"taskinfo\":{\"act_actid\":\"1100\",\"act_tid\":\"11\",\"act_id\":\"1\",\"arrow_color\":\"#3077EC\",\"toast_right_icon\":\"https:\\/\\/static.example\\/resource\\/images\\/8b02a01fb3aae2f99eccc1afcf8376d8.png\",\"result_double_prize_img\":\"https:\\/\\/static.example\\/resource\\/images\\/31d5ae444000770f501792f744b5ab7a.png\",\"result_single_cash_img\":\"https:\\/\\/static.example\\/resource\\/images\\/9251da3731679c0d8f33a6e72782b28d.png\",\"result_single_coins_img\":\"https:\\/\\/static.example\\/resource\\/images\\/9251da3731679c0d8f33a6e72782b28d.png\",\"pop_result_btn_bg_color\":\"https:\\/\\/static.example\\/resource\\/images\\/7191ebb20366de6df82f4be7fad0c3ef.png\",\"pop_result_btn_text_color\":\"#434954\",\"pop_result_unit_color\":\"#494949\",\"pop_coins_icon\":\"https:\\/\\/static.example\\/resource\\/images\\/627be9582a831597afa19d9164dc7cdd.png\",\"pop_cash_icon\":\"https:\\/\\/static.example\\/resource\\/images\\/a50ae6058c3a4680767c3cf6a2938b3f.png\",\"result_single_coins_tips\":\"\u5b8c\u62102\u4e2a\u4efb\u52a1\u540e\u53ef\u9886\u7ea2\u5305\u54e6\",\"result_single_cash_tips\":\"\u5b8c\u62102\u4e2a\u4efb\u52a1\u540e\u53ef\u9886\u7ea2\u5305\u54e6\",\"result_double_tips\":\"\u5b8c\u62102\u4e2a\u4efb\u52a1\u540e\u53ef\u9886\u7ea2\u5305\u54e6\",\"pop_result_btn_text\":\"\u8fd4\u56de\u6d3b\u52a8\",\"pop_result_back_url\":\"https:\\/\\/activity.example\\/activity\\/page\\/appTaskTest\\/#\\/\",\"pop_text_color\":\"#ffffff\",\"task_pop_config\":[]},\"destination\":\"qqstock:\\/\\/GotoAppLocation?info=%7B%22path%22%3A%22hangqing%22%7D\",\"actionId\":\"taskmanager\"}");
        findViewById(R.id.jump).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The text is sent unchecked: empty or malformed JSON is passed on as is.
                String parm = editText.getText().toString();
                Intent intent = new Intent(TaskJumpDevivity.this, TaskManagerJumpActivity.class);
                intent.putExtra("param_page_info", parm);
                TaskJumpDevivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor is told first, then the base class handles the result as usual.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Same order as above: monitor first, then normal handling by the base class.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
