package ads;

/**
 * One ad source to try at a position: the partner network, its ad style and the ad unit id.
 */
public class AdConfig {
    private int partner;
    private int style;
    private String adUnitId;

    public int getPartner() {
        return partner;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
