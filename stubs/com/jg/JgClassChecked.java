// Stand-in for the push SDK's security-review annotation (not served): it only records the review on the class.
package com.jg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface JgClassChecked {
    int author();
    String fComment();
    String lastDate();
    int reviewer();
    EType[] vComment();
}
