package app.deposit2;

import app.runtime.RoomInsertAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class ImageBackUpdateQuery extends RoomInsertAdapter
{
    public ImageBackUpdateQuery(RDCDatabase database)
    {
        super(database);
    }

    @Override
    public String createQuery()
    {
        // Bind order: back image, back colour image, member, then item id.
        return "UPDATE DepositImage SET imageBack = ?, imageBackColor = ? WHERE member = ? AND itemId = ?";
    }
}
