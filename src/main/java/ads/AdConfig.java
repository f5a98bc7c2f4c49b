/*
 * Holds the three values that identify an ad source and exposes them under their own names and
 * under the waterfall's aliases. Equality and hashing use the same three values, so configs can
 * key hash maps such as the request queue's waiting table.
 */
package ads;

/**
 * One ad source to try at a position: the partner network, its ad style and the ad unit id. The
 * waterfall also reads the style as the source, the partner as the type and the unit id as the
 * placement. Two configs with the same three values are the same source, whatever the position.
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

    public int getSource() {
        return getStyle();
    }

    public int getType() {
        return getPartner();
    }

    public String getPlacement() {
        return getAdUnitId();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdConfig)) {
            return false;
        }
        AdConfig other = (AdConfig) o;
        // adUnitId may be null. Two null ids count as equal, so equality never throws on an unset
        // id.
        return partner == other.partner && style == other.style
                && (adUnitId == null ? other.adUnitId == null : adUnitId.equals(other.adUnitId));
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal configs hash alike. For example,
        // partner 2, style 3 and a null id give (2*31+3)*31 = 2015.
        return (partner * 31 + style) * 31 + (adUnitId == null ? 0 : adUnitId.hashCode());
    }

    @Override
    public String toString() {
        // The fields are joined with underscores, for example 2_3_null when no id is set.
        return partner + "_" + style + "_" + adUnitId;
    }
}
