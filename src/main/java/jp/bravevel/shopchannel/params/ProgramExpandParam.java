/*
 * Adds nothing to NoticeUnreadParams and keeps its device division.
 */
package jp.bravevel.shopchannel.params;

public class ProgramExpandParam extends NoticeUnreadParams
{

}
