package com.fenbetor.ylzpay;

public final class R {
  private R() {}

  public static final class array {
    public static final int indicatorColorArr=0x7f030000;
    private array() {}
  }

  public static final class attr {
    /**
     * 动画颜色
     */
    public static final int indicatorColor=0x7f040098;

    /**
     * 动画名称
     */
    public static final int indicatorName=0x7f040099;

    /**
     * 最大高度
     */
    public static final int maxHeight=0x7f0400c2;

    /**
     * 最大宽度
     */
    public static final int maxWidth=0x7f0400c3;

    /**
     * 最小高度
     */
    public static final int minHeight=0x7f0400c5;

    /**
     * 最小宽度
     */
    public static final int minWidth=0x7f0400c6;
    private attr() {}
  }

  public static final class color {
    public static final int color_387dfb=0x7f060031;
    public static final int color_97d94d=0x7f060032;
    public static final int color_fca73d=0x7f060033;
    public static final int medicare_bg=0x7f06005b;
    public static final int medicare_text_color_enable=0x7f06005c;
    public static final int medicare_text_color_title_bar=0x7f06005d;
    public static final int medicare_text_color_unable=0x7f06005e;
    public static final int medicare_theme=0x7f06005f;
    public static final int medicare_theme_red=0x7f060060;
    public static final int medicare_transpar=0x7f060061;
    public static final int medicare_white=0x7f060062;
    public static final int white=0x7f06008d;
    public static final int xlistview_text_color=0x7f06008f;
    private color() {}
  }

  public static final class drawable {
    public static final int medicare_ic_color_dialog_bg=0x7f0801d8;
    public static final int medicare_toast_bg_blue=0x7f0801d9;
    public static final int medicare_toast_bg_red=0x7f0801da;
    private drawable() {}
  }

  public static final class layout {
    public static final int onepay_dialog_wait=0x7f0b0104;
    private layout() {}
  }

  public static final class style {
    public static final int AVLoadingIndicatorView=0x7f0f0000;
    private style() {}
  }

  public static final class styleable {
    public static final int AVLoadingIndicatorView_indicatorColor=0;
    public static final int AVLoadingIndicatorView_indicatorName=1;
    public static final int AVLoadingIndicatorView_maxHeight=2;
    public static final int AVLoadingIndicatorView_maxWidth=3;
    public static final int AVLoadingIndicatorView_minHeight=4;
    public static final int AVLoadingIndicatorView_minWidth=5;
    public static final int[] AVLoadingIndicatorView={
      0x7f040098, 0x7f040099, 0x7f0400c2, 0x7f0400c3,
      0x7f0400c5, 0x7f0400c6
    };
    private styleable() {}
  }
}
