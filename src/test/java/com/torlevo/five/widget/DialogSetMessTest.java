package com.torlevo.five.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.server.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogSetMessTest extends StandInTest {

    /** UserDetailActivity's 站内信: an empty message is refused, a written one reaches the other user. */
    @Test
    public void sendsAPrivateMessage() throws Exception {
        int me = server.store().addUser("una", "pw", "u@example.com").id;
        int other = server.store().addUser("vic", "pw", "v@example.com").id;
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogSetMess dialog = new DialogSetMess(page, me, other, R.style.dialogAnim);
        dialog.show();
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.content)).setText("你好，想请教八字");
        dialog.findViewById(R.id.yes).performClick();
        waitForToast("发送成功");
        assertFalse(dialog.isShowing());
        List<Store.Message> received = server.store().messagesTo(other);
        assertEquals(1, received.size());
        assertEquals("你好，想请教八字", received.get(0).content);
        assertEquals(me, received.get(0).fuid);
    }
}
