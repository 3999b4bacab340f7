/*
 * Serializable holder for an address code and its address text, each returned exactly as last set
 * and null until then.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class AddressInfo implements Serializable{
   private static final long serialVersionUID = 1L;

   protected String AdressCode;
   protected String AdressInfo;

   public String getAdressCode() {
       return AdressCode;
   }

   public String getAdressInfo() {
       return AdressInfo;
   }

   public void setAdressCode(String code) {
       AdressCode = code;
   }

   public void setAdressInfo(String info) {
       AdressInfo = info;
   }
}
