/*
 * Walks through the service guide opened from the home tile 办事指南. The list loads, and tapping the
 * first item shows its details in the same screen with the list hidden. The second attachment
 * opens the photo viewer, and the first is downloaded to external storage and then opened as a
 * PDF. The phone number starts a dial intent, and back returns from the item to the list without
 * closing the screen.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Bean.AvatarBean;
import com.synenex.JZKFcanjiren.LargerPhoto.ShowLargerPhotoActivity;
import com.synenex.JZKFcanjiren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


/** D9: the service guide from the home screen's 办事指南: an item, its attachments (photo, file), dialling its phone. */
public class RehabilitationGuidTest extends AppTest {
    @Test
    public void readTheGuideItsAttachmentsAndDialItsPhone() throws Exception {
        HomeFragActivity home = StartTest.startApp();
        home.findViewById(R.id.ll_banshizhinan).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        RehabilitationGuidActivity guide = Robolectric.buildActivity(RehabilitationGuidActivity.class, next).setup().get();
        onTop(guide);
        waitFor(() -> texts(guide).contains("0-6岁残疾儿童康复救助"));
        assertTrue(texts(guide).contains("人工耳蜗植入救助"));

        RecyclerView items = guide.findViewById(R.id.rl_list_show);
        // The details replace the list in the same activity, which is why the list is no longer
        // shown.
        items.getChildAt(0).performClick();
        waitFor(() -> texts(guide).contains("康复救助办理流程图.png"));
        List<String> shown = texts(guide);
        assertTrue(shown.contains("区县残联康复部"));
        assertTrue(shown.contains("0531-86001001"));
        assertTrue(shown.contains("残疾儿童康复救助申请表.pdf"));
        assertFalse(items.isShown());

        // The photo (second attachment, first photo) opens in the viewer.
        RecyclerView files = guide.findViewById(R.id.fujian);
        files.getChildAt(1).performClick();
        Intent larger = shadowOf(guide).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        ArrayList<AvatarBean> photos = (ArrayList<AvatarBean>) larger.getSerializableExtra("photos");
        // The default of -1 means a missing position would make the lookup below throw.
        int position = larger.getIntExtra("position", -1);
        // The photo's path is the server root plus the attachment's upload path.
        assertEquals(server.root() + "upload/gd1/fj-gd1-2.png", photos.get(position).getPhotoPath());
        ShowLargerPhotoActivity viewer = Robolectric.buildActivity(ShowLargerPhotoActivity.class, larger).setup().get();
        // "1/1" shows that the photo is the only image passed to the viewer.
        assertTrue(texts(viewer).contains("1/1"));

        // The form is downloaded and opened.
        trustStandInServer(guide);
        // The form is saved under NF in external storage with its attachment name and must match
        // the server file byte for byte.
        files.getChildAt(0).performClick();
        waitFor(() -> "下载成功".equals(lastToast()));
        Intent open = shadowOf(guide).getNextStartedActivity();
        assertEquals("application/pdf", open.getType());
        assertArrayEquals(server.store.readFile("upload/gd1/fj-gd1-1.pdf"),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "NF/残疾儿童康复救助申请表.pdf").toPath()));

        guide.findViewById(R.id.tv_zixun_phone).performClick();
        Intent dial = shadowOf(guide).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialler with the number; it places no call by itself.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0531-86001001", dial.getDataString());

        // Back returns from the item to the list.
        guide.onBackPressed();
        // Back while an item is open shows the list again and leaves the activity running.
        assertTrue(items.getVisibility() == View.VISIBLE);
        assertFalse(guide.isFinishing());
    }
}
