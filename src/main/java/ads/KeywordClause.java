package ads;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.query.SimpleComparison;

import java.sql.SQLException;

public class KeywordClause extends SimpleComparison {
    private final String keyword;

    public KeywordClause(String columnName, FieldType fieldType, Object value, String keyword)
            throws SQLException {
        super(columnName, fieldType, value, keyword);
        this.keyword = keyword;
    }

    /**
     * Writes only the keyword and a space; the column and value come from SimpleComparison.
     */
    @Override
    public void appendOperation(StringBuilder sb) {
        sb.append(keyword).append(' ');
    }
}
