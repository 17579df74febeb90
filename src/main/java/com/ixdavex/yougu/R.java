package com.ixdavex.yougu;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int unitySurfaceView = 0x7f010000;

        private id() {
        }
    }

    public static final class style {
        public static final int BaseUnityTheme = 0x7f040000;
        public static final int UnityThemeSelector = 0x7f040002;
        public static final int UnityThemeSelector_Translucent = 0x7f040003;

        private style() {
        }
    }

}
