package gartalor.hgm;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int g1=0x7f020000;
        public static final int g2=0x7f020001;
        public static final int g3=0x7f020002;
        public static final int g4=0x7f020003;
        public static final int g5=0x7f020004;
        public static final int g6=0x7f020005;
        public static final int icon=0x7f020006;
    }
    public static final class raw {
        public static final int attr=0x7f040000;
    }
    public static final class id {
        public static final int mainScreen=0x7f060000;
        public static final int gsBanner=0x7f060001;
        public static final int mainImage=0x7f060002;
        public static final int outputText=0x7f060003;
        public static final int optionsLayout=0x7f060004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int hello=0x7f050000;
        public static final int newPet = 0x7f050001;
        public static final int app_name=0x7f050002;
    }
}
