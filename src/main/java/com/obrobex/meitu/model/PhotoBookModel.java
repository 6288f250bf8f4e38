package com.obrobex.meitu.model;

/**
 * Held by the template preview screens, which only create it.
 */
public class PhotoBookModel {
}
