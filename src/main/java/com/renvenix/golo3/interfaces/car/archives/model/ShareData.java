package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * An entry of a shared car's sharer data, carried in CarCord (which travels as an Intent extra,
 * hence Serializable). Nothing in the app reads its fields.
 */
public class ShareData implements Serializable {
    private static final long serialVersionUID = 1L;
}
