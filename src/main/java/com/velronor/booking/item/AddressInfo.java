/*
 * Street, suburb and region parts shared by the pick-up and drop-off address items.
 */
package com.velronor.booking.item;

public interface AddressInfo
{
    public String getStreet();
    public String getSuburb();
    public String getRegion();
}
