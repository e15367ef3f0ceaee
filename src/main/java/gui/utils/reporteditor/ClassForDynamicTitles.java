/*
 * Serializable value holding one dynamic title with its x position, width, a count and a total.
 * The width and the count can be grown in place through incrementwDT and incrementNbDynamicTitle,
 * so one instance can accumulate as matching entries are met, while the total is only ever
 * replaced.
 */
package gui.utils.reporteditor;

import java.io.Serializable;

public class ClassForDynamicTitles implements Serializable{

	private static final long serialVersionUID = 1L;
	private String dynamicTitle = "";
	private int xDT = 0;
	private int wDT = 0;
	private int nbDynamicTitle = 0;
	private int totoalDynamicTitle = 0;

	public ClassForDynamicTitles (String dynamicTitle, int xDT, int wDT, int nbDynamicTitle, int totalDynamicTitle){
		setDynamicTitle(dynamicTitle);
		setxDT(xDT);
		setwDT(wDT);
		setNbDynamicTitle(nbDynamicTitle);
		setTotoalDynamicTitle(totalDynamicTitle);
	}


	public String getDynamicTitle() {
		return dynamicTitle;
	}
	public void setDynamicTitle(String dynamicTitle) {
		this.dynamicTitle = dynamicTitle;
	}
	public int getxDT() {
		return xDT;
	}
	public void setxDT(int xDT) {
		this.xDT = xDT;
	}
	public int getwDT() {
		return wDT;
	}
	public void setwDT(int wDT) {
		this.wDT = wDT;
	}
	/**
	 * Adds to the width rather than replacing it: a width of 30 after incrementwDT(20) becomes 50.
	 */
	public void incrementwDT(int w){
		this.wDT += w;
	}
	public int getNbDynmaicTitle() {
		return nbDynamicTitle;
	}
	public void setNbDynamicTitle(int nbDynmaicTitle) {
		this.nbDynamicTitle = nbDynmaicTitle;
	}
	public void incrementNbDynamicTitle(){
		this.nbDynamicTitle ++;
	}
	public int getTotoalDynamicTitle() {
		return totoalDynamicTitle;
	}
	public void setTotoalDynamicTitle(int totoalDynamicTitle) {
		this.totoalDynamicTitle = totoalDynamicTitle;
	}

}
