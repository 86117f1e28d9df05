package com.example.funcshymodule.widget;

/**
 * The style of a SHY page's bottom bar, handed from the web view to its container
 * (ISHYCommonCallBack.setBottomBar): the bar's style and content type, the comment box's
 * placeholder, the praise flag and the praise and forward counts' titles, as the page's
 * setBottomBar call gives them.
 */
public class SHYBottomBarStyleData {
    public String style;
    public String type;
    public String title;
    public String praise;
    public String praiseTitle;
    public String transpondTitle;

    public SHYBottomBarStyleData(String style, String type, String title, String praise,
                                 String praiseTitle, String transpondTitle) {
        this.style = style;
        this.type = type;
        this.title = title;
        this.praise = praise;
        this.praiseTitle = praiseTitle;
        this.transpondTitle = transpondTitle;
    }
}
