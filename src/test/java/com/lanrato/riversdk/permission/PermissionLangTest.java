/*
 * Checks PermissionLang's texts. For every default locale tried, Chinese or not, it gives the same
 * Traditional Chinese strings, and each permission group has its own rationale and denial
 * messages. LOCATION and PHONE have empty messages, and an unknown group has null messages but
 * still the shared button and title texts. The default LocaleList is saved when the test object is
 * built and restored after each test.
 */
package com.lanrato.riversdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.Context;
import android.os.LocaleList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PermissionLangTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test object is built, before any test changes the default.
     */
    private final LocaleList before = LocaleList.getDefault();

    @After
    public void tearDown() {
        LocaleList.setDefault(before);
    }

    @Test
    public void everyLocaleGetsTheTraditionalChineseTexts() {
        // The tags cover Simplified and Traditional Chinese, English, Thai and Japanese, and all
        // of them must give identical text.
        for (String tag : new String[] {"zh-CN", "en-US", "th-TH", "zh-Hant-TW", "ja-JP"}) {
            LocaleList.setDefault(new LocaleList(Locale.forLanguageTag(tag)));
            PermissionLang lang = PermissionLang.getInstance(app, Manifest.permission_group.MICROPHONE);
            assertEquals("遊戲內提供語音留言及語音文字轉換功能,該服務需要使用您的麥克風權限", lang.getRationaleMsg());
            assertEquals("權限申請", lang.getTitleText());
            assertEquals("申請權限", lang.getPermissionRequestText());
            assertEquals("確定", lang.getConfirmText());
            assertEquals("設置", lang.getSettingText());
            assertEquals("退出遊戲", lang.getExitGameText());
        }
    }

    @Test
    public void eachGroupHasItsOwnTexts() {
        assertEquals("非常抱歉!由於您拒絕授予遊戲提供拍攝權限,我們無法給您提供這項服務",
                PermissionLang.getInstance(app, Manifest.permission_group.CAMERA).getDeniedMsg());
        assertEquals("非常抱歉!遊戲運行需要使用儲存設備權限,缺失遊戲可能無法正常運行,請前往系統設置授權",
                PermissionLang.getInstance(app, Manifest.permission_group.STORAGE).getDeniedForeverMsg());
        // WRITE_SETTINGS is a permission rather than a group, yet getInstance accepts it and gives
        // it its own rationale.
        assertEquals("遊戲內提供語音留言及語音文字轉換功能,遊戲需要使用修改設置權限",
                PermissionLang.getInstance(app, Manifest.permission.WRITE_SETTINGS).getRationaleMsg());
        for (String group : new String[] {Manifest.permission_group.LOCATION, Manifest.permission_group.PHONE}) {
            PermissionLang lang = PermissionLang.getInstance(app, group);
            // Joining the three messages checks that all are empty at once; a null among them
            // would appear as the text "null" and fail.
            assertEquals("", lang.getRationaleMsg() + lang.getDeniedMsg() + lang.getDeniedForeverMsg());
        }
        // A group with no texts of its own gets null messages but still has the shared confirm
        // text.
        PermissionLang unknown = PermissionLang.getInstance(app, "android.permission-group.SENSORS");
        assertNull(unknown.getRationaleMsg());
        assertNull(unknown.getDeniedMsg());
        assertNull(unknown.getDeniedForeverMsg());
        assertEquals("確定", unknown.getConfirmText());
    }
}
