/*
 * Builds the LLRP toolkit messages that set up this reader: a SET_READER_CONFIG with antenna, RF,
 * singulation and default report settings, an ADD_ROSPEC holding one inventory spec, and a vendor
 * CUSTOM_MESSAGE. Each getter builds a new message tree on every call. Only the power and session
 * values are read from the LlrpRfidReader base; everything else is a literal. The ROSpec is added
 * disabled, with Null start and stop triggers, so it runs only when explicitly started and stops
 * only when explicitly stopped. A vendor Custom parameter is also nested inside the C1G2 inventory
 * command of the reader configuration.
 */
package com.melvavan.nconnect.llrp.impinj;

import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.llrp.LlrpRfidReader;

import java.util.ArrayList;
import java.util.List;

import org.llrp.ltk.generated.enumerations.AISpecStopTriggerType;
import org.llrp.ltk.generated.enumerations.AirProtocols;
import org.llrp.ltk.generated.enumerations.ROReportTriggerType;
import org.llrp.ltk.generated.enumerations.ROSpecStartTriggerType;
import org.llrp.ltk.generated.enumerations.ROSpecState;
import org.llrp.ltk.generated.enumerations.ROSpecStopTriggerType;
import org.llrp.ltk.generated.interfaces.SpecParameter;
import org.llrp.ltk.generated.messages.ADD_ROSPEC;
import org.llrp.ltk.generated.messages.CUSTOM_MESSAGE;
import org.llrp.ltk.generated.messages.SET_READER_CONFIG;
import org.llrp.ltk.generated.parameters.AISpec;
import org.llrp.ltk.generated.parameters.AISpecStopTrigger;
import org.llrp.ltk.generated.parameters.AntennaConfiguration;
import org.llrp.ltk.generated.parameters.C1G2InventoryCommand;
import org.llrp.ltk.generated.parameters.C1G2RFControl;
import org.llrp.ltk.generated.parameters.C1G2SingulationControl;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.generated.parameters.InventoryParameterSpec;
import org.llrp.ltk.generated.parameters.RFTransmitter;
import org.llrp.ltk.generated.parameters.ROBoundarySpec;
import org.llrp.ltk.generated.parameters.ROReportSpec;
import org.llrp.ltk.generated.parameters.ROSpec;
import org.llrp.ltk.generated.parameters.ROSpecStartTrigger;
import org.llrp.ltk.generated.parameters.ROSpecStopTrigger;
import org.llrp.ltk.generated.parameters.TagReportContentSelector;
import org.llrp.ltk.types.Bit;
import org.llrp.ltk.types.BytesToEnd_HEX;
import org.llrp.ltk.types.LLRPMessage;
import org.llrp.ltk.types.SignedByte;
import org.llrp.ltk.types.TwoBitField;
import org.llrp.ltk.types.UnsignedByte;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;

public class ImpinjRfidReader extends LlrpRfidReader {
    /**
     * Constructor class untuk membuat object ImpinjRfidReader
     *
     * @param address alamat dari RFID Reader
     * @throws ReaderConnectionException reader connection exception
     */
    public ImpinjRfidReader(String address) throws ReaderConnectionException {
        // Passes the address unchanged to LlrpRfidReader, so any ReaderConnectionException comes
        // from the base constructor; this class keeps no state of its own.
        super(address);
    }

    @Override
    protected Boolean enableCustomExtenstions() {
        // Fixed at true, matching the getCustomExtenstionsMessage override below; the sibling
        // reader class returns false and builds no custom message.
        return true;
    }

    @Override
    protected LLRPMessage getAddRoSpecMessage() throws ReaderConnectionException {
        ADD_ROSPEC addroSpec = new ADD_ROSPEC();
        // LLRP readers echo the message ID in the matching response. Here it is the constant 5 on
        // every call, whereas the reader configuration uses 4.
        addroSpec.setMessageID(new UnsignedInteger( 5 ));

        ROSpec roSpec = new ROSpec();
        // LLRP requires a newly added ROSpec to be in the Disabled state, so it needs an
        // ENABLE_ROSPEC before it can run.
        roSpec.setCurrentState(new ROSpecState( ROSpecState.Disabled ) );
        // The spec ID comes from the base-class constant rather than a literal, so any request
        // that names RO_SPEC_ID addresses this spec.
        roSpec.setROSpecID( new UnsignedInteger( LlrpRfidReader.RO_SPEC_ID ) );
        roSpec.setPriority( new UnsignedByte( 0 ) );

        ROBoundarySpec roBoundarySpec = new ROBoundarySpec();
        ROSpecStartTrigger roSpecStartTrigger = new ROSpecStartTrigger();
        // A Null start trigger means the spec starts only on an explicit START_ROSPEC, not on a
        // timer or GPI event.
        roSpecStartTrigger.setROSpecStartTriggerType( new ROSpecStartTriggerType( ROSpecStartTriggerType.Null ) );
        roBoundarySpec.setROSpecStartTrigger( roSpecStartTrigger );

        ROSpecStopTrigger roSpecStopTrigger = new ROSpecStopTrigger();
        // With a Null stop trigger the spec runs until it is explicitly stopped or disabled. The
        // duration value of 0 only matters for a Duration trigger type.
        roSpecStopTrigger.setROSpecStopTriggerType( new ROSpecStopTriggerType( ROSpecStopTriggerType.Null ) );
        roSpecStopTrigger.setDurationTriggerValue( new UnsignedInteger( 0 ) );
        roBoundarySpec.setROSpecStopTrigger( roSpecStopTrigger );

        AISpec aiSpec = new AISpec();
        UnsignedShortArray antennas = new UnsignedShortArray();
        // In LLRP, antenna ID 0 means all antennas of the reader, so one entry covers every port.
        antennas.add(new UnsignedShort( 0 ));
        aiSpec.setAntennaIDs( antennas );

        AISpecStopTrigger aiStopTrigger = new AISpecStopTrigger();
        // A Null AISpec stop trigger keeps the AISpec running until the enclosing ROSpec ends.
        aiStopTrigger.setAISpecStopTriggerType( new AISpecStopTriggerType( AISpecStopTriggerType.Null ) );
        aiStopTrigger.setDurationTrigger( new UnsignedInteger( 0 ));
        aiSpec.setAISpecStopTrigger( aiStopTrigger );

        List<InventoryParameterSpec> ipsList = new ArrayList<>();
        InventoryParameterSpec ips = new InventoryParameterSpec();
        // ID 9 comes back in each tag report because the selector below enables
        // InventoryParameterSpecID.
        ips.setInventoryParameterSpecID( new UnsignedShort( 9 ) );
        ips.setProtocolID( new AirProtocols( AirProtocols.EPCGlobalClass1Gen2 ) );

        ipsList.add( ips );
        aiSpec.setInventoryParameterSpecList( ipsList );

        List<SpecParameter> specParameters = new ArrayList<>();
        specParameters.add( aiSpec );

        ROReportSpec reportSpec = new ROReportSpec();
        // With N = 1, a report is sent after every single tag or at the end of the AISpec,
        // whichever comes first; for example, three tags read give three reports.
        reportSpec.setROReportTrigger( new ROReportTriggerType( ROReportTriggerType.Upon_N_Tags_Or_End_Of_AISpec ) );
        reportSpec.setN( new UnsignedShort( 1 ) );

        TagReportContentSelector trcs = new TagReportContentSelector();
        // This per-ROSpec selector leaves out only the ROSpec and AccessSpec IDs, and it takes
        // precedence over the slimmer reader-default selector set in getReaderConfigMessage.
        trcs.setEnableROSpecID( new Bit( 0 ) );
        trcs.setEnableSpecIndex( new Bit( 1 ) );
        trcs.setEnableInventoryParameterSpecID( new Bit( 1 ) );
        trcs.setEnableChannelIndex( new Bit( 1 ) );
        trcs.setEnableAccessSpecID( new Bit(0) );
        trcs.setEnableAntennaID( new Bit( 1 ) );
        trcs.setEnablePeakRSSI( new Bit( 1 ));

        trcs.setEnableFirstSeenTimestamp(new Bit( 1 ));
        trcs.setEnableLastSeenTimestamp(new Bit( 1 ) );
        trcs.setEnableTagSeenCount( new Bit( 1 ) );

        roSpec.setSpecParameterList( specParameters );
        reportSpec.setTagReportContentSelector( trcs );
        roSpec.setROReportSpec( reportSpec );
        roSpec.setROBoundarySpec( roBoundarySpec );

        addroSpec.setROSpec( roSpec );
        return addroSpec;
    }

    @Override
    protected LLRPMessage getCustomExtenstionsMessage() {
        // The vendor identifier and subtype are fixed numbers, and the payload is four zero bytes
        // appended one by one. Unlike the other two messages, no message ID is set here.
        BytesToEnd_HEX bte = new BytesToEnd_HEX();
        CUSTOM_MESSAGE customMsg = new CUSTOM_MESSAGE();
        customMsg.setVendorIdentifier( new UnsignedInteger( 25882 ) );
        customMsg.setMessageSubtype( new UnsignedByte( 21 ) );
        bte.add(new SignedByte( 0 ));
        bte.add(new SignedByte( 0 ));
        bte.add(new SignedByte( 0 ));
        bte.add(new SignedByte( 0 ));
        customMsg.setData( bte );
        return customMsg;
    }

    @Override
    protected LLRPMessage getReaderConfigMessage() throws ReaderConnectionException {
        SET_READER_CONFIG setReaderConfig = new SET_READER_CONFIG();
        // ID 4 separates the reader's SET_READER_CONFIG_RESPONSE from the ADD_ROSPEC response,
        // which uses ID 5.
        setReaderConfig.setMessageID( new UnsignedInteger( 4 ) );
        // A 0 bit applies these settings on top of the reader's current configuration instead of
        // resetting it to factory defaults first.
        setReaderConfig.setResetToFactoryDefault( new Bit( 0 ) );

        AntennaConfiguration antennaConfiguration = new AntennaConfiguration();
        antennaConfiguration.setAntennaID( new UnsignedShort( 0 ) );

        RFTransmitter rfTransmitter = new RFTransmitter();
        rfTransmitter.setChannelIndex( new UnsignedShort( 1 ) );
        rfTransmitter.setHopTableID( new UnsignedShort( 1 ) );
        // In LLRP, TransmitPower is an index into the reader's transmit power level table, not a
        // dBm value; the index comes from the base getPower.
        rfTransmitter.setTransmitPower( new UnsignedShort( super.getPower() ) );

        antennaConfiguration.setRFTransmitter( rfTransmitter );

        // C1G2 Inventory Command

        C1G2InventoryCommand c1g2Inventory = new C1G2InventoryCommand();
        c1g2Inventory.setTagInventoryStateAware( new Bit( 0 ) );

        C1G2RFControl c1g2RFControl = new C1G2RFControl();
        // The mode index and Tari are fixed literals, not base-class settings, so every reader of
        // this class gets the same RF mode.
        c1g2RFControl.setModeIndex( new UnsignedShort( 1000 ) );
        c1g2RFControl.setTari( new UnsignedShort( 0 ) );
        c1g2Inventory.setC1G2RFControl( c1g2RFControl );

        C1G2SingulationControl singulationControl = new C1G2SingulationControl();
        // The base session ID is turned into its decimal string for TwoBitField, which holds only
        // two bits, so it must lie between 0 and 3.
        singulationControl.setSession( new TwoBitField(String.valueOf(super.getSession().getSessionID())) );
        singulationControl.setTagPopulation( new UnsignedShort( 600 ) );
        singulationControl.setTagTransitTime( new UnsignedInteger( 0 ) );
        c1g2Inventory.setC1G2SingulationControl( singulationControl );

        // Custom extensions
        Custom customSpecial = new Custom();
        // This uses the same vendor identifier as the custom message but a different subtype and a
        // hex-string payload. Because it is nested in the inventory command, it travels with this
        // antenna configuration only.
        customSpecial.setVendorIdentifier( new UnsignedInteger( 25882 ) );
        customSpecial.setParameterSubtype( new UnsignedInteger( 23 ) );
        customSpecial.setData(new BytesToEnd_HEX("0003") );

        List<Custom> customList = new ArrayList<>();
        customList.add( customSpecial );

        c1g2Inventory.setCustomList( customList );

        // Only one antenna configuration is sent, and with antenna ID 0 it applies to all
        // antennas.
        antennaConfiguration.addToAirProtocolInventoryCommandSettingsList( c1g2Inventory );
        List<AntennaConfiguration> list = new ArrayList<>();
        list.add(antennaConfiguration);
        setReaderConfig.setAntennaConfigurationList( list );

        ROReportSpec reportSpec = new ROReportSpec();
        // This is the reader's default report spec: one report per tag or at ROSpec end, carrying
        // only antenna ID and peak RSSI. The ROSpec's own report spec overrides it while that spec
        // runs.
        reportSpec.setROReportTrigger( new ROReportTriggerType( ROReportTriggerType.Upon_N_Tags_Or_End_Of_ROSpec ));
        reportSpec.setN( new UnsignedShort( 1 ) );


        TagReportContentSelector trcs = new TagReportContentSelector();
        trcs.setEnableROSpecID( new Bit( 0 ));
        trcs.setEnableSpecIndex( new Bit( 0 ));
        trcs.setEnableInventoryParameterSpecID( new Bit( 0 ));
        trcs.setEnableFirstSeenTimestamp( new Bit( 0 ));
        trcs.setEnableLastSeenTimestamp( new Bit( 0 ));
        trcs.setEnableTagSeenCount( new Bit( 0 ));
        trcs.setEnableChannelIndex( new Bit( 0 ));
        trcs.setEnableAccessSpecID( new Bit( 0 ));
        trcs.setEnableAntennaID( new Bit( 1 ));
        trcs.setEnablePeakRSSI( new Bit( 1 ));

        reportSpec.setTagReportContentSelector( trcs );

        setReaderConfig.setROReportSpec( reportSpec );
        return setReaderConfig;
    }
}
