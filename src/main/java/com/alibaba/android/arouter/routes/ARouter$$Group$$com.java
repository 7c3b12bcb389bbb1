/*
 * Registers one fragment route in the "com" group by putting its RouteMeta into the atlas map
 * passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draremex.app.lx.lxnew.DiscoverNewFragment;

import java.util.Map;

public class ARouter$$Group$$com implements IRouteGroup{
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key keeps the path's original case, while the path stored in the RouteMeta is
        // the same string lowercased.
        atlas.put("/com/draremex/app/lx/lxnew/DiscoverNewFragment", RouteMeta.build(RouteType.FRAGMENT,DiscoverNewFragment.class,"/com/draremex/app/lx/lxnew/discovernewfragment","com",null,-1,Integer.MIN_VALUE));
    }
}
