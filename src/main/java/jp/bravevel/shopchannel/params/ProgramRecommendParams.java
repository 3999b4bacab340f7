/*
 * Three strings for a program recommendation request, all given to the constructor and each
 * replaceable through its setter.
 */
package jp.bravevel.shopchannel.params;

public class ProgramRecommendParams
{
    public ProgramRecommendParams(String z_recommend_id, String num, String program_id)
    {
        this.z_recommend_id = z_recommend_id;
        this.num = num;
        this.program_id = program_id;
    }

    public String getNum()
    {
        return num;
    }

    public String getProgram_id()
    {
        return program_id;
    }

    public String getZ_recommend_id()
    {
        return z_recommend_id;
    }

    public void setNum(String num)
    {
        this.num = num;
    }

    public void setProgram_id(String program_id)
    {
        this.program_id = program_id;
    }

    public void setZ_recommend_id(String z_recommend_id)
    {
        this.z_recommend_id = z_recommend_id;
    }

    private String num;

    private String program_id;

    private String z_recommend_id;

    /**
     * Fixed values for the z_recommend_id argument. The constructor does not check that one of
     * them is used, so any string is accepted.
     */
    public static final String Z_RECOMMEND_ID_PROGRAM = "z_pg_recommend_program";

    public static final String Z_RECOMMEND_ID_PROGRAM_DETAIL = "z_pg_recommend_programdetail";

    public static final String Z_RECOMMEND_ID_THANKS = "z_pg_recommend_thanks";

    public static final String Z_RECOMMEND_ID_TOP = "z_pg_recommend_jsctop";
}
