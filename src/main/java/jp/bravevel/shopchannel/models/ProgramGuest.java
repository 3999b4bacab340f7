/*
 * Same shape as ProgramCast, four public strings, held in ProgramInfo's guest list rather than its
 * cast list.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class ProgramGuest implements Serializable {
    private static final long serialVersionUID = 1L;
	public String staffId;
	public String name;
	public String rsrcSeq;
	public String chargeDiv;
}
