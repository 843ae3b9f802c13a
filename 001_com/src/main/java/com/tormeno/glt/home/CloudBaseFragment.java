/*
 * Empty subclass of BaseFragment used as a common parent type.
 */
package com.tormeno.glt.home;

public abstract class CloudBaseFragment extends BaseFragment{

}
