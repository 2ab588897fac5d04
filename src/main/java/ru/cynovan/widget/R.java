package ru.cynovan.widget;

public final class R {
    public static final class attr {
        public static final int angleOffset=0x7f010033;
        public static final int angleRange=0x7f010034;
        public static final int dividerWidth=0x7f010036;
        public static final int innerCircle=0x7f010032;
        public static final int innerRadius=0x7f010030;
        public static final int layoutMode=0x7f010035;
        public static final int sliceDivider=0x7f010031;
    }
    public static final class id {
        public static final int normal=0x7f0d000b;
        public static final int pie=0x7f0d0014;
    }
    public static final class styleable {
        public static final int[] CircleLayout={
            0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
            0x7f010034, 0x7f010035, 0x7f010036
        };
        public static final int CircleLayout_angleOffset=3;
        public static final int CircleLayout_angleRange=4;
        public static final int CircleLayout_dividerWidth=6;
        public static final int CircleLayout_innerCircle=2;
        public static final int CircleLayout_innerRadius=0;
        public static final int CircleLayout_layoutMode=5;
        public static final int CircleLayout_sliceDivider=1;
    }
}
