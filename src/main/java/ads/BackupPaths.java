/*
 * Supplies backup root directories as a new mutable list on each call, currently one fixed path.
 */
package ads;

import java.util.ArrayList;
import java.util.List;

/**
 * 备份根目录
 */
public final class BackupPaths {

    public static List<String> getBackupPaths() {
        List<String> list = new ArrayList<>();
        list.add("/cougarbackup");
        return list;
    }

}
