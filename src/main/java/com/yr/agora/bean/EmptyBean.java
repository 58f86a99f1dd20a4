/*
 * A Serializable type with no fields, for places that need a payload type but carry no data.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class EmptyBean implements Serializable {
}
