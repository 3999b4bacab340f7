/*
 * Lombok data holder for a status code, title and message, with protected fields that subclasses
 * can read.
 */
package jp.bravevel.shopchannel.top.model;

import lombok.Data;

@Data
public class BaseStatusModel {
    protected String statusCode;
    protected String title;
    protected String message;
}
