package cn.selnorel.wbapplication.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.selnorel.wbapplication.R;
import cn.selnorel.weiboutils.chaohua.ChaoHuaQianDao;

import com.xuexiang.xutil.XUtil;

/**
 * Opened by the home tab's button and by the "checkin_all" shortcut: signs in to every followed
 * super topic off the main thread and tells the user when it is done.
 */
public class AgentWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView state = new TextView(this);
        state.setPadding(48, 48, 48, 48);
        state.setText(R.string.checkin_running);
        setContentView(state);
        new Thread(() -> {
            ChaoHuaQianDao.load();
            XUtil.runOnUiThread(() -> {
                state.setText(R.string.checkin_done);
                Toast.makeText(this, R.string.checkin_done, Toast.LENGTH_LONG).show();
            });
        }).start();
    }
}
