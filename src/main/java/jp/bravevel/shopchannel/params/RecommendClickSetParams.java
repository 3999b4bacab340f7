/*
 * Plain holder of three strings; Lombok generates its accessors, equality, toString and both
 * constructors.
 */
package jp.bravevel.shopchannel.params;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class RecommendClickSetParams {
    private String prod;
    private String spec;
    private String rqid;
}
