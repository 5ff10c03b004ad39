/*
 * Carries a time-interval number with a start date and an end date, which are kept as plain
 * strings and never parsed or checked here. Only getters are generated, so the values are fixed
 * once the public constructor has run.
 */
package datasets.export;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class DateInterval {

    public DateInterval(int timeinterval, String startDate, String endDate) {
        
        this.timeinterval = timeinterval;
        this.startDate = startDate;
        this.endDate = endDate;
        
    }

    private int timeinterval;
    private String startDate;
    private String endDate;

    @Override
    public String toString() {
        // Builds the text from the getters, so it shows exactly the values callers can read.
        return "DateInterval(timeinterval=" + this.getTimeinterval() + ", startDate=" + this.getStartDate() + ", endDate=" + this.getEndDate() + ")";
    }
    
}
