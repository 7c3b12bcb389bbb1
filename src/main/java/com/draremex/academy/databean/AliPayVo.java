/*
 * Serializable holder for one package-visible prepayId string.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class AliPayVo  implements Serializable{
	
	String prepayId;
}
