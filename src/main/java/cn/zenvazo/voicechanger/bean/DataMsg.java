/*
 * Empty class with no fields or methods, so it carries no data.
 */
package cn.zenvazo.voicechanger.bean;

public class DataMsg {
}
