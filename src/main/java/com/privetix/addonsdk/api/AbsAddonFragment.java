/*
 * Abstract base for addon fragments; it only chains to FancyFragment's no-argument constructor.
 */
package com.privetix.addonsdk.api;

import com.privetix.addonsdk.FancyFragment;

public abstract class AbsAddonFragment extends FancyFragment{
    
    public AbsAddonFragment(){
        super();
    }
}
