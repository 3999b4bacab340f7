/*
 * Lombok data holder that wraps a list of Banner entries as categories.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.List;

import lombok.Data;

@Data
public class CategoryModel {
    public List<Banner> categories;
}
