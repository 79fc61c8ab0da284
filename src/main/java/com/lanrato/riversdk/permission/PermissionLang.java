/*
 * Supplies the texts for a permission-request dialog: a title, button labels, and three messages
 * tied to one permission (why it is asked, what follows a refusal, and what to do after a
 * permanent refusal). getInstance reads the device's first preferred locale and builds one of the
 * nested subclasses, passing on the permission key it was given. That subclass's constructor picks
 * the three messages for the key once, and its overridden getters return them along with fixed
 * labels in its language. A new instance is needed for each permission, since nothing changes the
 * texts after construction.
 */
package com.lanrato.riversdk.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class PermissionLang {

    /**
     * The five label fields and the three message fields below are private and never assigned in
     * this class, so the base getters return null; callers get real texts only through the
     * overrides in the nested subclasses.
     */
    private String titleText;
    private String permissionRequestText;
    private String confirmText;
    private String exitGameText;
    private String settingText;

    /**
     * Each nested subclass declares private fields with these same three names; those hide these
     * fields rather than set them, which is why every subclass also overrides the three message
     * getters.
     */
    private String rationaleMsg;
    private String deniedMsg;
    private String deniedForeverMsg;

    /**
     * Callers hold a PermissionLang, and each of the four nested subclasses overrides all eight
     * getters, so these base bodies run only for a plain PermissionLang instance.
     */
    public String getTitleText() {
        return titleText;
    }

    public String getPermissionRequestText() {
        return permissionRequestText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getExitGameText() {
        return exitGameText;
    }

    public String getSettingText() {
        return settingText;
    }

    public String getRationaleMsg() {
        return rationaleMsg;
    }

    public String getDeniedMsg() {
        return deniedMsg;
    }

    public String getDeniedForeverMsg() {
        return deniedForeverMsg;
    }

    /**
     * Builds the text set for one permission key, such as Manifest.permission_group.CAMERA or
     * Manifest.permission.WRITE_SETTINGS, in a language chosen from the locale. The key must not
     * be null: every subclass constructor switches on it, and a String switch on null throws
     * NullPointerException.
     */
    public static PermissionLang getInstance(Context context, String filterPermission) {
        String lang = null;
        // From API 24 (N) the first entry of LocaleList.getDefault() is the user's top preferred
        // locale; earlier releases only offer Locale.getDefault(). Either way toString gives forms
        // like "en_US" or "zh_TW", and newer systems may append a script suffix such as "_#Hant".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lang = LocaleList.getDefault().get(0).toString();
        } else {
            lang = Locale.getDefault().toString();
        }
        System.out.println("-------------" + lang);

        // Every locale currently resolves to the Traditional Chinese texts
        if ("zh_CN".equalsIgnoreCase(lang)) {
            return new PermissionLang.twLang(filterPermission);
        } else if (lang.contains("en")) {
            return new PermissionLang.twLang(filterPermission);
        } else if (lang.contains("th")) {
            return new PermissionLang.twLang(filterPermission);
        } else if (lang.contains("zh_TW")) {
            return new PermissionLang.twLang(filterPermission);
        } else {
            return new PermissionLang.twLang(filterPermission);
        }
    }

    /**
     * Simplified Chinese texts, with the same key handling and the same eight overrides as the
     * other nested subclasses.
     */
    static class cnLang extends PermissionLang {

        private String rationaleMsg;
        private String deniedMsg;
        private String deniedForeverMsg;

        /**
         * Sets the three messages once per instance. Camera, microphone, storage and
         * WRITE_SETTINGS get full texts; location and phone get empty strings; any other key falls
         * to default and leaves all three null. WRITE_SETTINGS is a single permission name, not a
         * group, so keys from both Manifest constant families share this switch, and Java rejects
         * duplicate case labels, so the constants are known to differ.
         */
        public cnLang(String filterPermission) {
            switch (filterPermission) {
                case Manifest.permission_group.CAMERA:
                    this.rationaleMsg = "为了您能够获得能好的游戏体验,游戏内可以自定义个性头像及问题反馈";
                    this.deniedMsg = "非常抱歉!由于您拒绝授予游戏提供拍摄权限,我们无法给您提供这项服务";
                    this.deniedForeverMsg = "非常抱歉!由于您拒绝授予游戏提供拍摄权限,我们无法给您提供这项服务.如需使用该服务请前往设置";
                    break;
                // Empty strings here, unlike the null left by default, let a caller tell a handled
                // key with no text apart from an unhandled one such as
                // Manifest.permission_group.SMS.
                case Manifest.permission_group.LOCATION:
                    this.rationaleMsg = "";
                    this.deniedMsg = "";
                    this.deniedForeverMsg = "";
                    break;
                case Manifest.permission_group.MICROPHONE:
                    this.rationaleMsg = "游戏内提供语音留言及语音文字转换功能,该服务需要使用您的麦克风权限";
                    this.deniedMsg = "非常抱歉!由于您拒绝授予游戏提供麦克风权限,我们无法给您提供语音服务";
                    this.deniedForeverMsg = "非常抱歉!由于您拒绝授予游戏提供麦克风权限,我们无法给您提供语音服务.如需使用该服务请前往系统设置";
                    break;
                case Manifest.permission_group.PHONE:
                    this.rationaleMsg = "";
                    this.deniedMsg = "";
                    this.deniedForeverMsg = "";
                    break;
                case Manifest.permission_group.STORAGE:
                    this.rationaleMsg = "为了您能够获得能好的游戏体验,游戏需要使用存储设备权限用于保存您的游戏进度与资源";
                    this.deniedMsg = "非常抱歉!游戏运行需要使用存储设备权限,如果没有存储设备的使用授权,游戏无法保证正常运行";
                    this.deniedForeverMsg = "非常抱歉!游戏运行需要使用存储设备权限,缺失游戏可能无法正常运行,请前往系统设置授权";
                    break;
                case Manifest.permission.WRITE_SETTINGS:
                    this.rationaleMsg = "游戏内提供语音留言及语音文字转换功能,游戏需要使用修改设置权限";
                    this.deniedMsg = "非常抱歉!游戏运行需要使用修改设置权限,如果没有修改设置权限的使用授权,语音无法保证正常运行";
                    this.deniedForeverMsg = "非常抱歉!游戏运行需要使用修改设置权限,缺失游戏可能无法正常运行,请前往系统设置授权";
                    break;
                default:
                    break;
            }
        }

        /**
         * Returns the subclass's own field set in the constructor; without this override the base
         * getter would read the hidden, unset base field and return null.
         */
        @Override
        public String getRationaleMsg() {
            return this.rationaleMsg;
        }

        @Override
        public String getDeniedMsg() {
            return deniedMsg;
        }

        @Override
        public String getDeniedForeverMsg() {
            return deniedForeverMsg;
        }

        /**
         * The four label getters return fixed literals that do not depend on the permission key.
         */
        @Override
        public String getConfirmText() {
            return "确定";
        }

        @Override
        public String getExitGameText() {
            return "退出游戏";
        }

        @Override
        public String getPermissionRequestText() {
            return "申请权限";
        }

        @Override
        public String getSettingText() {
            return "设置";
        }

        @Override
        public String getTitleText() {
            return "权限申请";
        }
    }

    /**
     * The only subclass getInstance constructs; Traditional Chinese texts with the same structure
     * as cnLang.
     */
    static class twLang extends PermissionLang {
        private String rationaleMsg;
        private String deniedMsg;
        private String deniedForeverMsg;

        /**
         * Same switch as cnLang: full texts for camera, microphone, storage and WRITE_SETTINGS,
         * empty strings for location and phone, null messages for any other key.
         */
        public twLang(String filterPermission) {
            switch (filterPermission) {
                case Manifest.permission_group.CAMERA:
                    this.rationaleMsg = "為了您能夠獲得能好的遊戲體驗,遊戲內可以自定義個性頭像及問題反饋";
                    this.deniedMsg = "非常抱歉!由於您拒絕授予遊戲提供拍攝權限,我們無法給您提供這項服務";
                    this.deniedForeverMsg = "非常抱歉!由於您拒絕授予遊戲提供拍攝權限,我們無法給您提供這項服務.如需使用該服務請前往設置";
                    break;
                // Location and phone keep empty strings so they stay distinct from the null of an
                // unhandled key.
                case Manifest.permission_group.LOCATION:
                    this.rationaleMsg = "";
                    this.deniedMsg = "";
                    this.deniedForeverMsg = "";
                    break;
                case Manifest.permission_group.MICROPHONE:
                    this.rationaleMsg = "遊戲內提供語音留言及語音文字轉換功能,該服務需要使用您的麥克風權限";
                    this.deniedMsg = "非常抱歉!由於您拒絕授予遊戲提供麥克風權限,我們無法給您提供語音服務";
                    this.deniedForeverMsg = "非常抱歉!由於您拒絕授予遊戲提供麥克風權限,我們無法給您提供語音服務.如需使用該服務請前往系統設置";
                    break;
                case Manifest.permission_group.PHONE:
                    this.rationaleMsg = "";
                    this.deniedMsg = "";
                    this.deniedForeverMsg = "";
                    break;
                case Manifest.permission_group.STORAGE:
                    this.rationaleMsg = "為了您能夠獲得能好的遊戲體驗,遊戲需要使用儲存設備權限用於保存您的遊戲進度與資源";
                    this.deniedMsg = "非常抱歉!遊戲運行需要使用儲存設備權限,如果沒有儲存設備的使用授權,遊戲無法保證正常運行";
                    this.deniedForeverMsg = "非常抱歉!遊戲運行需要使用儲存設備權限,缺失遊戲可能無法正常運行,請前往系統設置授權";
                    break;
                case Manifest.permission.WRITE_SETTINGS:
                    this.rationaleMsg = "遊戲內提供語音留言及語音文字轉換功能,遊戲需要使用修改設置權限";
                    this.deniedMsg = "非常抱歉!遊戲運行需要使用修改設置權限,如果沒有修改設置權限的使用授權,語音無法保證正常運行";
                    this.deniedForeverMsg = "非常抱歉!遊戲運行需要使用修改設置權限,缺失遊戲可能無法正常運行,請前往系統設置授權";
                    break;
                default:
                    break;
            }
        }

        /**
         * Reads this subclass's own field, since the same-named base field is never set.
         */
        @Override
        public String getRationaleMsg() {
            return this.rationaleMsg;
        }

        @Override
        public String getDeniedMsg() {
            return deniedMsg;
        }

        @Override
        public String getDeniedForeverMsg() {
            return deniedForeverMsg;
        }

        /**
         * Labels are constant for every key; only the three messages vary with the permission.
         */
        @Override
        public String getConfirmText() {
            return "確定";
        }

        @Override
        public String getExitGameText() {
            return "退出遊戲";
        }

        @Override
        public String getPermissionRequestText() {
            return "申請權限";
        }

        @Override
        public String getSettingText() {
            return "設置";
        }

        @Override
        public String getTitleText() {
            return "權限申請";
        }
    }

    /**
     * Thai texts, again with the same key handling and eight overrides.
     */
    static class thaiLang extends PermissionLang {
        private String rationaleMsg;
        private String deniedMsg;
        private String deniedForeverMsg;

        /**
         * Same key rules as the other constructors; some Thai literals carry trailing or double
         * spaces, which pass through to callers unchanged.
         */
        public thaiLang(String filterPermission) {
            switch (filterPermission) {
                case Manifest.permission_group.CAMERA:
                    this.rationaleMsg = "เพื่อให้ได้รับประสบการณ์การเล่นเกมที่ดี  คุณสามารถปรับแต่งโปรไฟล์รวมถึงข้อเสนอแนะของคุณ";
                    this.deniedMsg = "ขออภัย! เราไม่สามารถให้บริการแก่คุณได้เนื่องจากคุณปฏิเสธที่จะให้สิทธิ์ในภาพถ่าย";
                    this.deniedForeverMsg = "ขออภัย! เราไม่สามารถให้บริการนี้แก่คุณเนืองจากคุณปฏิเสธที่จะให้สิทธิ์ในภาพถ่ายกับเกม  หากต้องการใช้บริการนี้โปรดไปที่การตั้งค่า";
                    break;
                // Empty strings rather than null, matching the other languages for location and
                // phone.
                case Manifest.permission_group.LOCATION:
                    this.rationaleMsg = "";
                    this.deniedMsg = "";
                    this.deniedForeverMsg = "";
                    break;
                case Manifest.permission_group.MICROPHONE:
                    this.rationaleMsg = "เกมมีฟังก์ชั่นแปลงข้อความเสียงและข้อความเสียงในเกม  บริการนี้ต้องได้รับอนุญาตจากไมโครโฟนของคุณ";
                    this.deniedMsg = "ขออภัยเราไม่สามารถให้บริการเสียงแก่คุณได้เนื่องจากคุณปฏิเสธที่จะให้สิทธิ์การเข้าถึงไมโครโฟนแก่เกม";
                    this.deniedForeverMsg = "ขออภัยเราไม่สามารถให้บริการเสียงแก่คุณได้  เนื่องจากคุณปฏิเสธที่จะให้สิทธิ์การเข้าถึงไมโครโฟนแก่เกม  หากต้องการใช้บริการนี้โปรดไปที่การตั้งค่าระบบ";
                    break;
                case Manifest.permission_group.PHONE:
                    this.rationaleMsg = "";
                    this.deniedMsg = "";
                    this.deniedForeverMsg = "";
                    break;
                case Manifest.permission_group.STORAGE:
                    this.rationaleMsg = "เพื่อให้คุณได้รับประสบการณ์การเล่นเกมที่ดี  เกมจำเป็นต้องใช้การอนุญาตอุปกรณ์จัดเก็บข้อมูลเพื่อบันทึกความคืบหน้าและทรัพยากรของเกม";
                    this.deniedMsg = "ขออภัย! การทำงานของเกมต้องใช้การอนุญาตจากอุปกรณ์เก็บข้อมูล หากไม่ได้รับสิทธิ์สำหรับอุปกรณ์เก็บข้อมูล  จะไม่สามารถรับประกันได้ว่าเกมจะทำงานได้ตามปกติ";
                    this.deniedForeverMsg = "ขออภัย! การทำงานของเกมต้องใช้การอนุญาตจากอุปกรณ์เก็บข้อมูล  เกมที่ขาดหายไปอาจทำงานไม่ถูกต้อง  โปรดไปที่ระบบเพื่อตั้งค่าการอนุญาต";
                    break;
                case Manifest.permission.WRITE_SETTINGS:
                    this.rationaleMsg = "ในเกมมีฟังก์ชั่นการแปลงข้อความเสียง ซึ่งจะต้องได้รับสิทธิ์ในแก้ไขการตั้งค่าก่อน";
                    this.deniedMsg = "ขออภัย เกมจำต้องได้รับสิทธิ์ตั้งค่าการแก้ไข หากไม่แก้ไขสิทธิ์การใช้งานการตั้งค่า ข้อความเสียงไม่รับประกันว่าจะทำงานได้อย่างถูกต้อง ";
                    this.deniedForeverMsg = "ขออภัย! เกมจำเป็นต้องได้รับสิทธิ์การตั้งค่าการแก้ไข หากเกมหายไปอาจทำงานได้ไม่ถูกต้อง โปรดไปที่ระบบเพื่อตั้งค่าการอนุญาต ";
                    break;
                default:
                    break;
            }
        }

        /**
         * Returns the message chosen in the constructor; null when the key hit default.
         */
        @Override
        public String getRationaleMsg() {
            return this.rationaleMsg;
        }

        @Override
        public String getDeniedMsg() {
            return deniedMsg;
        }

        @Override
        public String getDeniedForeverMsg() {
            return deniedForeverMsg;
        }

        /**
         * Fixed Thai labels, independent of the permission key.
         */
        @Override
        public String getConfirmText() {
            return "ยืนยัน";
        }

        @Override
        public String getExitGameText() {
            return "ออกจากเกม";
        }

        @Override
        public String getPermissionRequestText() {
            return "อนุญาตแอปพลิเคชัน";
        }

        @Override
        public String getSettingText() {
            return "ตั้งค่า";
        }

        @Override
        public String getTitleText() {
            return "แอปพลิเคชันอนุญาต";
        }
    }

    /**
     * English texts, with the same structure and overrides as the other nested subclasses.
     */
    static class enLang extends PermissionLang {
        private String rationaleMsg;
        private String deniedMsg;
        private String deniedForeverMsg;

        /**
         * Same switch as the other languages, so a caller sees identical null or empty results for
         * a given key whichever subclass is built.
         */
        public enLang(String filterPermission) {
            switch (filterPermission) {
                case Manifest.permission_group.CAMERA:
                    this.rationaleMsg = "You may customize your avatar and submit feedbacks.";
                    this.deniedMsg = "You have refused to grant access to the camera. The service is not available.";
                    this.deniedForeverMsg = "You have refused to grant access to the camera. The service is not available. Please grant camera access in settings.";
                    break;
                case Manifest.permission_group.LOCATION:
                    this.rationaleMsg = "";
                    this.deniedMsg = "";
                    this.deniedForeverMsg = "";
                    break;
                case Manifest.permission_group.MICROPHONE:
                    this.rationaleMsg = "Voice message and Voice-to-text function require access to the microphone";
                    this.deniedMsg = "You have refused to grant access to the microphone. The service is not available.";
                    this.deniedForeverMsg = "You have refused to grant access to the microphone. The service is not available. Please grant microphone access in settings.";
                    break;
                case Manifest.permission_group.PHONE:
                    this.rationaleMsg = "";
                    this.deniedMsg = "";
                    this.deniedForeverMsg = "";
                    break;
                case Manifest.permission_group.STORAGE:
                    this.rationaleMsg = "The app requires access to the device memory for storing progress and resources.";
                    this.deniedMsg = "The app cannot run properly without access to device memory.";
                    this.deniedForeverMsg = "The app cannot run properly without access to device memory. Please grant memory access in settings.";
                    break;
                // Keyed by the single permission name Manifest.permission.WRITE_SETTINGS, not by a
                // group constant like the other cases.
                case Manifest.permission.WRITE_SETTINGS:
                    this.rationaleMsg = "The game provides voice message and voice text conversion function, the game needs to use the modify settings permission";
                    this.deniedMsg = "You have refused to grant access to modify settings permission. The service is not available.";
                    this.deniedForeverMsg = "You have refused to grant access to modify settings permission. The service is not available. Please grant modify settings permission in settings.";
                    break;
                default:
                    break;
            }
        }

        /**
         * Override needed because the subclass field hides the base field of the same name.
         */
        @Override
        public String getRationaleMsg() {
            return this.rationaleMsg;
        }

        @Override
        public String getDeniedMsg() {
            return deniedMsg;
        }

        @Override
        public String getDeniedForeverMsg() {
            return deniedForeverMsg;
        }

        /**
         * Fixed English labels; unlike the message getters these never return null.
         */
        @Override
        public String getConfirmText() {
            return "Yes";
        }

        @Override
        public String getExitGameText() {
            return "Exit Game";
        }

        @Override
        public String getPermissionRequestText() {
            return "ASK FOR PERMISSION";
        }

        @Override
        public String getSettingText() {
            return "Setting";
        }

        @Override
        public String getTitleText() {
            return "Attention";
        }
    }
}
