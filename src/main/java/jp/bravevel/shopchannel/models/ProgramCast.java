/*
 * Holds one cast entry as four public strings, staffId, name, rsrcSeq and chargeDiv, with no
 * behaviour.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class ProgramCast implements Serializable {
    private static final long serialVersionUID = 1L;
	public String staffId;
	public String name;
	public String rsrcSeq;
	public String chargeDiv;
}
