/*
 * One boolean with two setters that write the same field; the last call wins, and the value is
 * false until a setter runs.
 */
package ads;

/**
 * Asks the support service to show (true) or hide (false) the toolbar notification. The guide's
 * "refresh" and the settings switch set the same value.
 */
public class SettingChangedEvent {
    private boolean value;

    public void setNeedRefresh(boolean needRefresh) {
        this.value = needRefresh;
    }

    public void setEnabled(boolean enabled) {
        this.value = enabled;
    }

    public boolean getValue() {
        return value;
    }
}
