/*
 * The same id and name list as BoardDomainResponse, under its own type.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

public class BoardTypeResponse extends BoardDomainResponse {
}
