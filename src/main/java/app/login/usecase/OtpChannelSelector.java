package app.login.usecase;

import com.cylavel.mfm.auth.json.OtpChannel;
import com.cylavel.mfm.auth.json.OtpChannelType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Groups OTP channels by type and tracks the user's type and channel choice. Selection state is
 * mutable.
 */
public final class OtpChannelSelector {
    /**
     * The otp channel type selected by the client.
     */
    public OtpChannelType selectedChannelType;

    /**
     * The otp channel selected by the client.
     */
    public OtpChannel selectedChannel;

    /**
     * The given channels grouped by channel type, in their original order.
     */
    public final LinkedHashMap<OtpChannelType, List<OtpChannel>> channelsByType;

    public final OtpChannelType[] channelTypes;

    public OtpChannel[] channels;

    /**
     * True if the client must ask the user to choose a channel type, otherwise false.
     */
    public final boolean hasMultipleChannelTypes;

    /**
     * True if the client must ask the user to choose a channel, otherwise false.
     */
    public boolean hasMultipleChannels;

    public OtpChannelSelector(List<? extends OtpChannel> otpChannels) {
        // LinkedHashMap keeps types in first-seen order. Channels of types A, B, A give keys [A,
        // B], with A mapped to the first and third channel.
        LinkedHashMap<OtpChannelType, List<OtpChannel>> grouped = new LinkedHashMap<>();
        for (OtpChannel otpChannel : otpChannels) {
            OtpChannelType channelType = otpChannel.channel;
            List<OtpChannel> group = grouped.get(channelType);
            if (group == null) {
                group = new ArrayList<>();
                grouped.put(channelType, group);
            }
            group.add(otpChannel);
        }
        channelsByType = grouped;

        channelTypes = channelsByType.keySet().toArray(new OtpChannelType[0]);

        hasMultipleChannelTypes = channelsByType.keySet().size() > 1;

        // Keeps channels non-null while several types exist and none is selected yet.
        channels = new OtpChannel[0];
        // A single type is selected at once. An empty list leaves no key, so next() throws
        // NoSuchElementException; at least one channel is required.
        if (!hasMultipleChannelTypes) {
            selectChannelType(channelsByType.keySet().iterator().next());
        }
    }

    /**
     * Selects the channel type and preselects the first of its channels.
     */
    public final void selectChannelType(OtpChannelType channelType) {
        selectedChannelType = channelType;

        // The type is recorded even when null or unknown, but the channel list and selection are
        // then cleared. A null channel type in the input becomes a null key and lands here.
        if (channelType == null || !channelsByType.containsKey(channelType)) {
            hasMultipleChannels = false;
            channels = new OtpChannel[0];
            selectedChannel = null;
            return;
        }

        channels = channelsByType
                .get(selectedChannelType)
                .toArray(
                        new OtpChannel[0]);

        hasMultipleChannels = channels.length > 1;

        // Groups are created only when a channel is added, so index 0 always exists.
        selectedChannel = channels[0];
    }
}
