package com.renvenix.golo3.interfaces.im.group.model;

import java.io.Serializable;

/** An entry shared in a car group (listed by CarGroupShareBaseAdapter). */
public class CarGroupShareEntity implements Serializable {
}
